package app.parcel;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import safeparcel.SafeParcelReader;
import safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import apiclient.Feature;

import widget.SpinnerSavedState;

import safeparcel.BlobEnvelope;
import safeparcel.BlobList;
import safeparcel.BundleWrapper;
import safeparcel.EventBundle;
import safeparcel.EventEnvelope;
import safeparcel.ExtendedRecord;
import safeparcel.IdentityRecord;
import safeparcel.IntegerList;
import safeparcel.MessageRecord;
import safeparcel.NumericRecord;
import safeparcel.TimeSpan;

public final class ParcelCreators implements android.os.Parcelable.Creator {

    public final int kind;

    public ParcelCreators(int type) {
        this.kind = type;
    }

    public static void writeSettings(GetServiceRequest entry, Parcel dest, int flags) {
        int start = SafeParcelWriter.r(dest, 20293);
        int i = entry.level;
        SafeParcelWriter.v(dest, 1, 4);
        dest.writeInt(i);
        int j = entry.flags;
        SafeParcelWriter.v(dest, 2, 4);
        dest.writeInt(j);
        int k = entry.clientVersion;
        SafeParcelWriter.v(dest, 3, 4);
        dest.writeInt(k);
        String name = entry.name;
        SafeParcelWriter.n(dest, 4, name);
        IBinder callback = entry.callback;
        SafeParcelWriter.l(dest, 5, callback);
        Scope[] scopes = entry.scopes;
        SafeParcelWriter.o(dest, 6, scopes, flags);
        Bundle extras = entry.extras;
        SafeParcelWriter.k(dest, 7, extras);
        Account account = entry.account;
        SafeParcelWriter.m(dest, 8, account, flags);
        Feature[] required = entry.requiredFeatures;
        SafeParcelWriter.o(dest, 10, required, flags);
        Feature[] optional = entry.optionalFeatures;
        SafeParcelWriter.o(dest, 11, optional, flags);
        boolean deviceOnly = entry.deviceOnly;
        SafeParcelWriter.v(dest, 12, 4);
        dest.writeInt((int) (deviceOnly ? 1 : 0));
        int authCount = entry.authCount;
        SafeParcelWriter.v(dest, 13, 4);
        dest.writeInt(authCount);
        boolean flag = entry.flag;
        SafeParcelWriter.v(dest, 14, 4);
        dest.writeInt(flag ? 1 : 0);
        String endpointName = entry.endpointName;
        SafeParcelWriter.n(dest, 15, endpointName);
        SafeParcelWriter.t(dest, start);
    }

    public static void writeTiming(EventEnvelope entry, Parcel dest, int flags) {
        int start = SafeParcelWriter.r(dest, 20293);
        SafeParcelWriter.n(dest, 2, entry.name);
        SafeParcelWriter.m(dest, 3, entry.bundle, flags);
        SafeParcelWriter.n(dest, 4, entry.source);
        long j = entry.timestamp;
        SafeParcelWriter.v(dest, 5, 8);
        dest.writeLong(j);
        SafeParcelWriter.t(dest, start);
    }

    public static void writeRecord(NumericRecord entry, Parcel dest) {
        int start = SafeParcelWriter.r(dest, 20293);
        int i = entry.version;
        SafeParcelWriter.v(dest, 1, 4);
        dest.writeInt(i);
        String artistName = entry.name;
        SafeParcelWriter.n(dest, 2, artistName);
        long msttId = entry.timestamp;
        SafeParcelWriter.v(dest, 3, 8);
        dest.writeLong(msttId);
        Long value = entry.longValue;
        if (value != null) {
            SafeParcelWriter.v(dest, 4, 8);
            dest.writeLong(value.longValue());
        }
        String relativePath = entry.stringValue;
        SafeParcelWriter.n(dest, 6, relativePath);
        String dateAdded = entry.source;
        SafeParcelWriter.n(dest, 7, dateAdded);
        Double doubleVal = entry.doubleValue;
        if (doubleVal != null) {
            SafeParcelWriter.v(dest, 8, 8);
            dest.writeDouble(doubleVal.doubleValue());
        }
        SafeParcelWriter.t(dest, start);
    }

    @Override
    public final Object createFromParcel(Parcel dest) {
        switch (kind) {
            case 9: {
                int index = SafeParcelReader.p(dest);
                long valueLong = 0L;
                byte[] byteArray = null;
                String extraPath = null;
                Bundle extras = null;
                String albumName = null;
                int codec = 0;
                long albumId = 0L;
                while (dest.dataPosition() < index) {
                    int code = dest.readInt();
                    char fieldCode = (char) code;
                    if (fieldCode == '\u0001') {
                        valueLong = SafeParcelReader.m(dest, code);
                    } else if (fieldCode == '\u0002') {
                        int length = SafeParcelReader.n(dest, code);
                        int position = dest.dataPosition();
                        if (length == 0) {
                            byteArray = null;
                        } else {
                            byte[] color = dest.createByteArray();
                            dest.setDataPosition(position + length);
                            byteArray = color;
                        }
                    } else if (fieldCode == '\u0003') {
                        extraPath = SafeParcelReader.d(dest, code);
                    } else if (fieldCode == '\u0004') {
                        extras = SafeParcelReader.b(dest, code);
                    } else if (fieldCode == '\u0005') {
                        codec = SafeParcelReader.l(dest, code);
                    } else if (fieldCode == '\u0006') {
                        albumId = SafeParcelReader.m(dest, code);
                    } else if (fieldCode == '\u0007') {
                        albumName = SafeParcelReader.d(dest, code);
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, index);
                return new BlobEnvelope(valueLong, byteArray, extraPath, extras, codec, albumId, albumName);
            }
            case 11: {
                int pos = SafeParcelReader.p(dest);
                ArrayList bundles = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    if (((char) code) == '\u0001') {
                        bundles = SafeParcelReader.f(dest, code, BlobEnvelope.CREATOR);
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new BlobList(bundles);
            }
            case 10: {
                int pos = SafeParcelReader.p(dest);
                ArrayList items = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    if (((char) code) == '\u0001') {
                        int length = SafeParcelReader.n(dest, code);
                        int position = dest.dataPosition();
                        if (length == 0) {
                            items = null;
                        } else {
                            int size = dest.readInt();
                            ArrayList arrayList = new ArrayList();
                            for (int i = 0; i < size; i++) {
                                arrayList.add(Integer.valueOf(dest.readInt()));
                            }
                            dest.setDataPosition(position + length);
                            items = arrayList;
                        }
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new IntegerList(items);
            }
            case 12: {
                int pos = SafeParcelReader.p(dest);
                int i = 0;
                String title = null;
                Long valueLong = null;
                long timestamp = 0L;
                Float scale = null;
                String address = null;
                String component = null;
                Double doubleVal = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    char fieldCode = (char) code;
                    if (fieldCode != '\u0001' && fieldCode != '\u0002') {
                        if (fieldCode == '\u0003') {
                            timestamp = SafeParcelReader.m(dest, code);
                        } else if (fieldCode == '\u0004') {
                            int length = SafeParcelReader.n(dest, code);
                            if (length == 0) {
                                valueLong = null;
                            } else {
                                SafeParcelReader.s(dest, length, 8);
                                valueLong = Long.valueOf(dest.readLong());
                            }
                        } else if (fieldCode == '\u0005') {
                            int length = SafeParcelReader.n(dest, code);
                            if (length == 0) {
                                scale = null;
                            } else {
                                SafeParcelReader.s(dest, length, 4);
                                scale = Float.valueOf(dest.readFloat());
                            }
                        } else if (fieldCode == '\u0006') {
                            address = SafeParcelReader.d(dest, code);
                        } else if (fieldCode == '\u0007') {
                            component = SafeParcelReader.d(dest, code);
                        } else if (fieldCode == '\b') {
                            int length = SafeParcelReader.n(dest, code);
                            if (length == 0) {
                                doubleVal = null;
                            } else {
                                SafeParcelReader.s(dest, length, 8);
                                doubleVal = Double.valueOf(dest.readDouble());
                            }
                        } else {
                            SafeParcelReader.o(dest, code);
                        }
                    } else {
                        // The following branch is taken for fieldCodes '\u0001' and '\u0002'
                        if (fieldCode == '\u0001') {
                            i = SafeParcelReader.l(dest, code);
                        } else {
                            title = SafeParcelReader.d(dest, code);
                        }
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new NumericRecord(i, title, timestamp, valueLong, scale, address, component, doubleVal);
            }
            case 8: {
                int pos = SafeParcelReader.p(dest);
                long valueLong = 0L;
                String musicName = null;
                int i = 0;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    char fieldCode = (char) code;
                    if (fieldCode == '\u0001') {
                        musicName = SafeParcelReader.d(dest, code);
                    } else if (fieldCode == '\u0002') {
                        valueLong = SafeParcelReader.m(dest, code);
                    } else if (fieldCode == '\u0003') {
                        i = SafeParcelReader.l(dest, code);
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new IdentityRecord(i, valueLong, musicName);
            }
            case 0: {
                int pos = SafeParcelReader.p(dest);
                ParcelSettings parcelSettings = null;
                boolean flag1 = false;
                boolean flag2 = false;
                int[] exclusiveArray = null;
                int excludeMode = 0;
                int[] includeArray = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    char fieldCode = (char) code;
                    if (fieldCode == '\u0001') {
                        parcelSettings = (ParcelSettings) SafeParcelReader.c(dest, code, ParcelSettings.CREATOR);
                    } else if (fieldCode == '\u0002') {
                        flag1 = SafeParcelReader.k(dest, code);
                    } else if (fieldCode == '\u0003') {
                        flag2 = SafeParcelReader.k(dest, code);
                    } else if (fieldCode == '\u0004') {
                        int length = SafeParcelReader.n(dest, code);
                        int position = dest.dataPosition();
                        if (length == 0) {
                            exclusiveArray = null;
                        } else {
                            exclusiveArray = dest.createIntArray();
                            dest.setDataPosition(position + length);
                        }
                    } else if (fieldCode == '\u0005') {
                        excludeMode = SafeParcelReader.l(dest, code);
                    } else if (fieldCode == '\u0006') {
                        int length = SafeParcelReader.n(dest, code);
                        int position = dest.dataPosition();
                        if (length == 0) {
                            includeArray = null;
                        } else {
                            includeArray = dest.createIntArray();
                            dest.setDataPosition(position + length);
                        }
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new ConnectionTelemetryConfiguration(parcelSettings, flag1, flag2, exclusiveArray, excludeMode, includeArray);
            }
            case 4: {
                int pos = SafeParcelReader.p(dest);
                String name = null;
                String tag = null;
                NumericRecord value = null;
                String className = null;
                EventEnvelope parentEnvelope = null;
                EventEnvelope leftEnvelope = null;
                EventEnvelope rightEnvelope = null;
                long msttId = 0L;
                long queryKey = 0L;
                long artistId = 0L;
                boolean isFolder = false;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    switch ((char) code) {
                        case '\u0002':
                            name = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0003':
                            tag = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0004':
                            value = (NumericRecord) SafeParcelReader.c(dest, code, NumericRecord.CREATOR);
                            break;
                        case '\u0005':
                            msttId = SafeParcelReader.m(dest, code);
                            break;
                        case '\u0006':
                            isFolder = SafeParcelReader.k(dest, code);
                            break;
                        case '\u0007':
                            className = SafeParcelReader.d(dest, code);
                            break;
                        case '\b':
                            parentEnvelope = (EventEnvelope) SafeParcelReader.c(dest, code, EventEnvelope.CREATOR);
                            break;
                        case '\t':
                            queryKey = SafeParcelReader.m(dest, code);
                            break;
                        case '\n':
                            leftEnvelope = (EventEnvelope) SafeParcelReader.c(dest, code, EventEnvelope.CREATOR);
                            break;
                        case '\u000b':
                            artistId = SafeParcelReader.m(dest, code);
                            break;
                        case '\f':
                            rightEnvelope = (EventEnvelope) SafeParcelReader.c(dest, code, EventEnvelope.CREATOR);
                            break;
                        default:
                            SafeParcelReader.o(dest, code);
                            break;
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new MessageRecord(name, tag, value, msttId, isFolder, className, parentEnvelope, queryKey, leftEnvelope, artistId, rightEnvelope);
            }
            case 6: {
                int pos = SafeParcelReader.p(dest);
                Bundle bundle = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    if (((char) code) == '\u0002') {
                        bundle = SafeParcelReader.b(dest, code);
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new EventBundle(bundle);
            }
            case 5: {
                int pos = SafeParcelReader.p(dest);
                Bundle bundle = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    if (((char) code) == '\u0001') {
                        bundle = SafeParcelReader.b(dest, code);
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new BundleWrapper(bundle);
            }
            case 3: {
                int pos = SafeParcelReader.p(dest);
                long sizeMode = 0L;
                long end = 0L;
                int start = 0;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    char fieldCode = (char) code;
                    if (fieldCode == '\u0001') {
                        sizeMode = SafeParcelReader.m(dest, code);
                    } else if (fieldCode == '\u0002') {
                        start = SafeParcelReader.l(dest, code);
                    } else if (fieldCode == '\u0003') {
                        end = SafeParcelReader.m(dest, code);
                    } else {
                        SafeParcelReader.o(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new TimeSpan(sizeMode, start, end);
            }
            case 1: {
                int pos = SafeParcelReader.p(dest);
                Feature[] features = GetServiceRequest.DEFAULT_FEATURES;
                Scope[] scopes = GetServiceRequest.DEFAULT_SCOPES;
                Bundle extraBundle = new Bundle();
                Account userAccount = null;
                IBinder callback = null;
                Feature[] capabilities = features;
                int level = 0;
                String tag = null;
                int flags = 0;
                int clientVersion = 0;
                boolean encrypted = false;
                int accessLevel = 0;
                boolean enterprise = false;
                String nonce = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    char fieldCode = (char) code;
                    if (fieldCode != '\u0001') {
                        if (fieldCode == '\u0002') {
                            flags = SafeParcelReader.l(dest, code);
                        } else if (fieldCode == '\u0003') {
                            clientVersion = SafeParcelReader.l(dest, code);
                        } else if (fieldCode == '\u0004') {
                            tag = SafeParcelReader.d(dest, code);
                        } else if (fieldCode == '\u0005') {
                            int length = SafeParcelReader.n(dest, code);
                            int position = dest.dataPosition();
                            if (length == 0) {
                                callback = null;
                            } else {
                                callback = dest.readStrongBinder();
                                dest.setDataPosition(position + length);
                            }
                        } else if (fieldCode == '\u0006') {
                            scopes = (Scope[]) SafeParcelReader.e(dest, code, Scope.CREATOR);
                        } else if (fieldCode == '\u0007') {
                            extraBundle = SafeParcelReader.b(dest, code);
                        } else if (fieldCode == '\b') {
                            userAccount = (Account) SafeParcelReader.c(dest, code, Account.CREATOR);
                        } else if (fieldCode == '\n') {
                            features = (Feature[]) SafeParcelReader.e(dest, code, Feature.CREATOR);
                        } else if (fieldCode == '\u000b') {
                            capabilities = (Feature[]) SafeParcelReader.e(dest, code, Feature.CREATOR);
                        } else if (fieldCode == '\f') {
                            encrypted = SafeParcelReader.k(dest, code);
                        } else if (fieldCode == '\r') {
                            accessLevel = SafeParcelReader.l(dest, code);
                        } else if (fieldCode == '\u000e') {
                            enterprise = SafeParcelReader.k(dest, code);
                        } else if (fieldCode == '\u000f') {
                            nonce = SafeParcelReader.d(dest, code);
                        } else {
                            SafeParcelReader.o(dest, code);
                        }
                    } else {
                        level = SafeParcelReader.l(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new GetServiceRequest(level, flags, clientVersion, tag, callback, scopes, extraBundle, userAccount, features, capabilities, encrypted, accessLevel, enterprise, nonce);
            }
            case 7: {
                int pos = SafeParcelReader.p(dest);
                long valueLong = 0L;
                EventBundle recordClass = null;
                String message = null;
                String tag = null;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    char fieldCode = (char) code;
                    if (fieldCode != '\u0002') {
                        if (fieldCode != '\u0003') {
                            if (fieldCode != '\u0004') {
                                if (fieldCode != '\u0005') {
                                    SafeParcelReader.o(dest, code);
                                } else {
                                    valueLong = SafeParcelReader.m(dest, code);
                                }
                            } else {
                                message = SafeParcelReader.d(dest, code);
                            }
                        } else {
                            recordClass = (EventBundle) SafeParcelReader.c(dest, code, EventBundle.CREATOR);
                        }
                    } else {
                        tag = SafeParcelReader.d(dest, code);
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new EventEnvelope(tag, recordClass, message, valueLong);
            }
            case 2: {
                SpinnerSavedState state = new SpinnerSavedState(dest);
                state.checked = dest.readByte() != 0;
                return state;
            }
            default: {
                int pos = SafeParcelReader.p(dest);
                boolean debug = false;
                int versionCode = 0;
                boolean tracked = false;
                boolean sampled = false;
                int mode = 0;
                int source = 0;
                long firstTime = 0L;
                long secondTime = 0L;
                long updateTime = 0L;
                long duration = 0L;
                long sessionTime = 0L;
                long startTime = 0L;
                long endTime = 0L;
                String state = "";
                String region = "";
                String settings = "";
                String extra = "";
                String id = null;
                String label = null;
                String versionName = null;
                String installer = null;
                String status = null;
                String channel = null;
                String locale = null;
                Boolean consent = null;
                ArrayList<String> names = null;
                String origin = null;
                String deviceId = null;
                String sessionId = null;
                int level = 100;
                boolean enabled = true;
                boolean allowed = true;
                long limit = -2147483648L;
                while (dest.dataPosition() < pos) {
                    int code = dest.readInt();
                    switch ((char) code) {
                        case '\u0002':
                            id = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0003':
                            label = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0004':
                            versionName = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0005':
                            installer = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0006':
                            firstTime = SafeParcelReader.m(dest, code);
                            break;
                        case '\u0007':
                            secondTime = SafeParcelReader.m(dest, code);
                            break;
                        case '\b':
                            status = SafeParcelReader.d(dest, code);
                            break;
                        case '\t':
                            enabled = SafeParcelReader.k(dest, code);
                            break;
                        case '\n':
                            debug = SafeParcelReader.k(dest, code);
                            break;
                        case '\u000b':
                            limit = SafeParcelReader.m(dest, code);
                            break;
                        case '\f':
                            channel = SafeParcelReader.d(dest, code);
                            break;
                        case '\u000e':
                            updateTime = SafeParcelReader.m(dest, code);
                            break;
                        case '\u000f':
                            versionCode = SafeParcelReader.l(dest, code);
                            break;
                        case '\u0010':
                            allowed = SafeParcelReader.k(dest, code);
                            break;
                        case '\u0012':
                            tracked = SafeParcelReader.k(dest, code);
                            break;
                        case '\u0013':
                            locale = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0015': {
                            int length = SafeParcelReader.n(dest, code);
                            if (length == 0) {
                                consent = null;
                            } else {
                                SafeParcelReader.s(dest, length, 4);
                                consent = Boolean.valueOf(dest.readInt() != 0);
                            }
                            break;
                        }
                        case '\u0016':
                            duration = SafeParcelReader.m(dest, code);
                            break;
                        case '\u0017': {
                            int length = SafeParcelReader.n(dest, code);
                            int position = dest.dataPosition();
                            if (length == 0) {
                                names = null;
                            } else {
                                names = dest.createStringArrayList();
                                dest.setDataPosition(position + length);
                            }
                            break;
                        }
                        case '\u0018':
                            origin = SafeParcelReader.d(dest, code);
                            break;
                        case '\u0019':
                            state = SafeParcelReader.d(dest, code);
                            break;
                        case '\u001a':
                            region = SafeParcelReader.d(dest, code);
                            break;
                        case '\u001b':
                            deviceId = SafeParcelReader.d(dest, code);
                            break;
                        case '\u001c':
                            sampled = SafeParcelReader.k(dest, code);
                            break;
                        case '\u001d':
                            sessionTime = SafeParcelReader.m(dest, code);
                            break;
                        case '\u001e':
                            level = SafeParcelReader.l(dest, code);
                            break;
                        case '\u001f':
                            settings = SafeParcelReader.d(dest, code);
                            break;
                        case ' ':
                            mode = SafeParcelReader.l(dest, code);
                            break;
                        case '"':
                            startTime = SafeParcelReader.m(dest, code);
                            break;
                        case '#':
                            sessionId = SafeParcelReader.d(dest, code);
                            break;
                        case '$':
                            extra = SafeParcelReader.d(dest, code);
                            break;
                        case '%':
                            endTime = SafeParcelReader.m(dest, code);
                            break;
                        case '&':
                            source = SafeParcelReader.l(dest, code);
                            break;
                        default:
                            SafeParcelReader.o(dest, code);
                            break;
                    }
                }
                SafeParcelReader.h(dest, pos);
                return new ExtendedRecord(id, label, versionName, installer, firstTime, secondTime, status, enabled, debug, limit, channel, updateTime, versionCode, allowed, tracked, locale, consent, duration, names, origin, state,
                        region, deviceId, sampled, sessionTime, level, settings, mode, startTime, sessionId, extra, endTime, source);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ConnectionTelemetryConfiguration[size];
            case 1:
                return new GetServiceRequest[size];
            case 2:
                return new SpinnerSavedState[size];
            case 3:
                return new TimeSpan[size];
            case 4:
                return new MessageRecord[size];
            case 5:
                return new BundleWrapper[size];
            case 6:
                return new EventBundle[size];
            case 7:
                return new EventEnvelope[size];
            case 8:
                return new IdentityRecord[size];
            case 9:
                return new BlobEnvelope[size];
            case 10:
                return new IntegerList[size];
            case 11:
                return new BlobList[size];
            case 12:
                return new NumericRecord[size];
            default:
                return new ExtendedRecord[size];
        }
    }
}
