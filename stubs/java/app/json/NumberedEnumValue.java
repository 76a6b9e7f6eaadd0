// Stand-in for a library internal: Firebase encoders NumberedEnum.
// Only the members the remaining leftover code calls.
package app.json;

public interface NumberedEnumValue {
    int getNumber();
}
