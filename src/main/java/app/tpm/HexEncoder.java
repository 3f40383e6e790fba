/*
 * Converts bytes to lowercase hexadecimal text and back. Encoding writes each byte as two digits,
 * taken from the digits table by its high and low nibble. Decoding looks each character up in
 * decodeTable, which the constructor fills before any call, so upper and lower case a–f decode
 * alike. Both decode methods, one for a byte array and one for a String, take the same steps. They
 * trim trailing whitespace, skip whitespace between digits while reading pairs, and turn each pair
 * into one output byte.
 */
package app.tpm;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A hex encoder.
 */
public class HexEncoder implements Encoder
{
    /**
     * byte array containing hex digits.
     */
    protected final byte[] digits = {
        (byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4',
        (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9',
        (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e',
        (byte)'f' };

    /**
     * byte array decoding hex digits back to a number between 0 and 15.
     */
    protected final byte[] decodeTable = new byte[128];

    /**
     * Fills decodeTable at the index of each digit's character code with that digit's value: '7'
     * (code 55) gets 7 and 'c' (code 99) gets 12. Entries for all other characters stay 0.
     */
    protected void initDecodeTable()
    {
        for (int i = 0; i < digits.length; i++)
        {
            decodeTable[digits[i]] = (byte)i;
        }

        // The uppercase letters copy the lowercase entries, so 'C' also decodes to 12. This must
        // run after the loop above has set the lowercase values.
        decodeTable['A'] = decodeTable['a'];
        decodeTable['B'] = decodeTable['b'];
        decodeTable['C'] = decodeTable['c'];
        decodeTable['D'] = decodeTable['d'];
        decodeTable['E'] = decodeTable['e'];
        decodeTable['F'] = decodeTable['f'];
    }
    
    public HexEncoder() {
        this.initDecodeTable();
    }

    /**
     * encode the input data producing a hex output stream.
     *
     * @return the number of bytes produced.
     */
    @Override
    public int encode(
        byte[]          data,
        int             off,
        int             length,
        OutputStream    out)
        throws IOException
    {
        int mode = EncoderSettings.mode;

        for (int i = off; i < (off + length); i++)
        {
            // Masking with 0xff turns a negative byte into 0–255, so both indexes below fall in
            // 0–15; the byte 0xAB is written as 'a' then 'b'.
            int v = data[i] & 0xff;

            out.write(digits[(v >>> 4)]);
            out.write(digits[v & 0xf]);

            if (mode != 0)
            {
                break;
            }
        }

        // The count comes from length, at two characters per input byte, not from counting the
        // writes.
        return length * 2;
    }

    private boolean ignore(
        char    c)
    {
        // Space, tab, CR and LF are the only characters skipped, whether between or after hex
        // digits.
        return (c == '\n' || c =='\r' || c == '\t' || c == ' ');
    }

    /**
     * decode the hex data in data and write the resulting binary to out.
     *
     * @return the number of bytes produced.
     */
    @Override
    public int decode(
        byte[]			data,
        int				off,
        int				length,
        OutputStream 	out)
    throws IOException
    {
        int     mode = EncoderSettings.mode;
        int     outLen = 0;

        int		end = off + length;

        // Moves end back over trailing whitespace, so the pair loop below never takes it as a
        // first digit.
        while (end > off)
        {
            if (!ignore((char)data[end - 1]))
            {
                break;
            }

            end--;

            if (mode != 0)
            {
                break;
            }
        }

        int	i = off;
        while (i < end)
        {
            while (i < end && ignore((char)data[i]))
            {
                i++;

                if (mode != 0)
                {
                    break;
                }
            }

            // Non-hex ASCII characters decode as 0, because their table entries are never set.
            byte	b1x = decodeTable[data[i++]];

            while (i < end && ignore((char)data[i]))
            {
                i++;

                if (mode != 0)
                {
                    break;
                }
            }

            byte	b2x = decodeTable[data[i++]];

            // The first digit becomes the high nibble: '4' then 'f' gives (4 << 4) | 15 = 0x4F.
            out.write((b1x << 4) | b2x);

            outLen++;

            if (mode != 0)
            {
                return outLen;
            }
        }
        return outLen;
    }
    
    /**
     * hex decode the hex data in string data and write the resulting binary to out.
     *
     * @return the number of bytes produced.
     */
    @Override
    public int decode(
        String			data,
        OutputStream 	out)
    throws IOException
    {
        int     mode = EncoderSettings.mode;
        byte    b1x, b2x;
        int     outLen = 0;
        
        int		end = data.length();

        while (end > 0)
        {
            if (!ignore(data.charAt(end - 1)))
            {
                break;
            }

            end--;

            if (mode != 0)
            {
                break;
            }
        }

        int	i = 0;
        while (i < end)
        {
            while (i < end && ignore(data.charAt(i)))
            {
                i++;

                if (mode != 0)
                {
                    break;
                }
            }

            // Same lookup as the byte-array version; a char of 128 or more lies outside the
            // 128-entry table and throws ArrayIndexOutOfBoundsException.
            b1x = decodeTable[data.charAt(i++)];

            while (i < end && ignore(data.charAt(i)))
            {
                i++;

                if (mode != 0)
                {
                    break;
                }
            }

            b2x = decodeTable[data.charAt(i++)];

            out.write((b1x << 4) | b2x);

            outLen++;

            if (mode != 0)
            {
                return outLen;
            }
        }
        return outLen;
    }
}
