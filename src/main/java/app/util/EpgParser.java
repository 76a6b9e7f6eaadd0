/*
 * Reads an XMLTV stream in one pull-parser pass. Flags record whether the parser is inside a
 * channel, a display-name or a programme, and which programme child is open. Display names are
 * gathered per channel id. Each programme is built from its attributes plus its title and desc
 * text and filed under several keys when its end tag arrives. Names are looked up at that point,
 * so only channel entries that appear before a programme add name keys for it. Dates go through
 * parseEpgDate, which uses two shared UTC formats.
 */
package app.util;

import android.util.Log;

import com.belbezo.apptv.model.EpgProgram;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses XMLTV EPG data using [XmlPullParser] (built into Android).
 *
 * Programmes are grouped by the `channel` attribute of `<programme>`. Each
 * programme is also stored under the lower-cased channel id and under the
 * lower-cased display names collected from the matching `<channel id="...">`
 * entry, so channels can be matched by name as well.
 */
public abstract class EpgParser {

    /**
     * Returns a map of channel key -> list of programs for that channel.
     *
     * Errors in single elements are skipped (the first three are logged); on a
     * parse error the programs read so far are returned.
     */
    public static HashMap<String, List<EpgProgram>> parse(InputStream input) {
        // The same EpgProgram instance can sit in several lists, for example under "Chan.A",
        // "chan.a" and "channel a", so summing list sizes overcounts. programsParsed counts each
        // programme once.
        HashMap<String, List<EpgProgram>> programsByChannel = new HashMap<>();
        HashMap<String, List<String>> channelIdToNames = new HashMap<>();
        int errors = 0;
        int programsParsed = 0;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Without namespace handling, tags are matched by their literal names such as
            // "programme".
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            // A null encoding lets the parser take the encoding from the document itself.
            parser.setInput(input, null);
            int eventType = parser.getEventType();
            boolean inChannel = false;
            boolean inDisplayName = false;
            boolean inProgramme = false;
            String currentChannelId = null;
            // Holds the name of the open programme child whose text is captured. Resetting it at
            // every end tag keeps whitespace between children from overwriting a title or
            // description.
            String currentElement = null;
            String curProgChannel = null;
            String curProgTitle = null;
            String curProgDesc = null;
            // 0 stands for a missing or unparseable time, the same value parseEpgDate returns on
            // failure.
            long curProgStart = 0;
            long curProgEnd = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            if ("channel".equals(tagName)) {
                                // A channel without an id records no display names, because the
                                // text case requires a non-null id.
                                currentChannelId = parser.getAttributeValue(null, "id");
                                inChannel = true;
                            } else if (inChannel && "display-name".equals(tagName)) {
                                inDisplayName = true;
                            } else if ("programme".equals(tagName)) {
                                curProgChannel = parser.getAttributeValue(null, "channel");
                                curProgStart = parseEpgDate(parser.getAttributeValue(null, "start"));
                                curProgEnd = parseEpgDate(parser.getAttributeValue(null, "stop"));
                                // Cleared so a programme without its own title or desc does not
                                // inherit the previous programme's values.
                                curProgTitle = null;
                                curProgDesc = null;
                                inProgramme = true;
                            } else if (inProgramme) {
                                // Any child name is recorded, but only "title" and "desc" text is
                                // kept in the TEXT case.
                                currentElement = tagName;
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String endName = parser.getName();
                            if ("channel".equals(endName)) {
                                inChannel = false;
                                // Clearing the id ends display-name collection for this channel.
                                currentChannelId = null;
                            } else if ("display-name".equals(endName)) {
                                inDisplayName = false;
                            } else if ("programme".equals(endName)) {
                                // The stop time is not checked, so a programme with a channel, a
                                // title and a valid start but no stop attribute is still stored,
                                // with an end of 0.
                                if (curProgChannel != null && curProgTitle != null && curProgStart > 0) {
                                    EpgProgram program = new EpgProgram(curProgChannel, curProgTitle, curProgDesc, curProgStart, curProgEnd);
                                    ((List) ((HashMap) programsByChannel).computeIfAbsent(curProgChannel, new ListFactory(1))).add(program);
                                    String lowerId = curProgChannel.toLowerCase(Locale.ROOT);
                                    // Skipped when the id is already lower case, so the programme
                                    // is not added to the same list twice.
                                    if (!lowerId.equals(curProgChannel)) {
                                        ((List) ((HashMap) programsByChannel).computeIfAbsent(lowerId, new ListFactory(2))).add(program);
                                    }
                                    // Holds names only if the matching channel element came
                                    // earlier in the stream.
                                    List<String> names = channelIdToNames.get(curProgChannel);
                                    if (names != null) {
                                        Iterator<String> it = names.iterator();
                                        while (it.hasNext()) {
                                            String name = it.next();
                                            ((List) ((HashMap) programsByChannel).computeIfAbsent(name.toLowerCase(Locale.ROOT), new ListFactory(3))).add(program);
                                        }
                                    }
                                    programsParsed++;
                                }
                                inProgramme = false;
                            }
                            // Runs for every end tag, including those of unrelated elements.
                            currentElement = null;
                            break;
                        case XmlPullParser.TEXT:
                            if (inChannel && inDisplayName && currentChannelId != null) {
                                String text = parser.getText();
                                // Whitespace-only text is ignored and names are stored trimmed. A
                                // channel with several display-name elements keeps all of them.
                                if (text != null && !text.trim().isEmpty()) {
                                    List channelNames = (List) ((HashMap) channelIdToNames).computeIfAbsent(currentChannelId, new ListFactory(0));
                                    channelNames.add(text.trim());
                                }
                            }
                            if (inProgramme && currentElement != null) {
                                String elementText = parser.getText();
                                // Unlike display names, the title and description are kept
                                // untrimmed.
                                if ("title".equals(currentElement)) {
                                    curProgTitle = elementText;
                                } else if ("desc".equals(currentElement)) {
                                    curProgDesc = elementText;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Every error is counted, but only the first three are logged; with five bad
                    // elements, three warnings appear and the summary reports 5.
                    if (++errors <= 3) {
                        Log.w("EpgParser", "Error processing EPG element, skipping", e);
                    }
                    // The flags are reset so that later text is not attributed to the element that
                    // failed.
                    currentElement = null;
                    inChannel = false;
                    inDisplayName = false;
                    inProgramme = false;
                }
                // next() sits outside the inner try, so a malformed document makes it throw into
                // the outer catch, which returns what has been collected.
                eventType = parser.next();
            }
            // The first count is of map keys, which includes the lower-cased id and name aliases,
            // not of distinct channels.
            Log.d("EpgParser", "EPG parsed: " + programsByChannel.size() + " channel entries, " + programsParsed + " programs, " + channelIdToNames.size() + " channels with display-names" + (errors > 0 ? ", " + errors + " element errors skipped" : ""));
            return programsByChannel;
        } catch (Exception e) {
            Log.e("EpgParser", "Error parsing EPG XML (parsed " + programsParsed + " programs before error)", e);
            return programsByChannel;
        }
    }

    /** XMLTV date format: yyyyMMddHHmmss or yyyyMMddHHmmss +HHMM */
    public static final SimpleDateFormat DATE_FORMAT_ZONED = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT_PLAIN = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    static {
        // Plain timestamps are read as UTC, while zoned ones follow their own offset.
        DATE_FORMAT_ZONED.setTimeZone(TimeZone.getTimeZone("UTC"));
        DATE_FORMAT_PLAIN.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Parses an XMLTV date like "20260516143000 +0000" or "20260516143000" into epoch millis.
     *
     * @return epoch millis, or 0 if the date cannot be parsed.
     */
    public static long parseEpgDate(String raw) {
        // Null or empty input returns 0 without logging.
        if (raw == null || raw.isEmpty()) return 0;
        try {
            String trimmed = raw.trim();
            // Example: a 14-digit timestamp followed directly by "+0100" is 19 characters long, so
            // it splits into the digits and "+0100" and is rejoined with a space to match the
            // zoned pattern. Exactly 14 characters go to the plain UTC format.
            if (trimmed.length() > 14) {
                String datePart = trimmed.substring(0, 14);
                String tzPart = trimmed.substring(14);
                // Insert space between date and TZ if needed
                if (!tzPart.isEmpty() && (tzPart.charAt(0) == '+' || tzPart.charAt(0) == '-')) {
                    trimmed = datePart + " " + tzPart;
                }
                // Z accepts offsets like "+0100". A suffix that is not an offset makes parse
                // throw, and the catch returns 0.
                Date date = DATE_FORMAT_ZONED.parse(trimmed);
                return date != null ? date.getTime() : 0;
            }
            Date date = DATE_FORMAT_PLAIN.parse(trimmed);
            return date != null ? date.getTime() : 0;
        } catch (Exception e) {
            Log.w("EpgParser", "Cannot parse EPG date: " + raw);
            // 0 is the shared failure value; a start of 0 makes the programme's end tag reject it.
            return 0;
        }
    }
}
