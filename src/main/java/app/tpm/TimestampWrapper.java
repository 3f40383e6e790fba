/*
 * Read-only view over a TimestampRecord, built either around an existing record or from a date
 * plus an integer counter. getDate converts the record's time value and turns a ParseException
 * into an IllegalStateException. getValue reads the optional status and expects hasStatus to be
 * true first. A two-entry message table is decoded at class load.
 */
package app.tpm;

import java.text.ParseException;
import java.util.Date;

public class TimestampWrapper implements TimestampInfo {
    /**
     * Package-private and not null-checked; every getter dereferences it directly.
     */
    TimestampRecord record;
    private static final String[] strings;

    public TimestampWrapper(TimestampRecord record) {
        this.record = record;
    }

    public TimestampWrapper(Date date, int counter) {
        this.record = new TimestampRecord(new DateValue(date), new CounterValue(counter));
    }

    public Date getDate() {
        try {
            // The stored time is converted on each call, so a malformed value fails here rather
            // than at construction.
            return record.getTime().getDate();
        }
        catch (ParseException ex) {
            throw new IllegalStateException(strings[1] + ex.getMessage());
        }
    }

    public boolean hasStatus() {
        return record.getStatus() != null;
    }

    public int getValue() {
        // With no status present this throws IllegalStateException instead of returning a default,
        // so callers should test hasStatus first.
        if (record.getStatus() == null)
            throw new IllegalStateException(strings[0]);
        return record.getStatus().getValue().intValue();
    }
    // Decodes the string table
    static {
        // Uses the mask cycle 11, 15, 21, 97, 6. State -1 fills slot 0; state 0 fills slot 1,
        // publishes the table and leaves the loop.
        String[] decodedStrings = new String[2];
        int index = 0;
        String rawString = "";
        int state = -1;
        decodeLoop:
        while (true) {
            char[] chars = rawString.toCharArray();
            int length = chars.length;
            int innerIndex = 0;
            while (innerIndex < length) {
                char ch = chars[innerIndex];
                char mask;
                switch (innerIndex % 5) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 15;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 97;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[innerIndex] = (char) (ch ^ mask);
                ++innerIndex;
            }

            String decodedString = new String(chars).intern();

            switch (state) {
                default:
                    decodedStrings[index] = decodedString;
                    index = 1;
                    state = 0;
                    rawString = "";
                    break;
                case 0:
                    decodedStrings[index] = decodedString;
                    strings = decodedStrings;
                    break decodeLoop;
            }
        }
    }

}
