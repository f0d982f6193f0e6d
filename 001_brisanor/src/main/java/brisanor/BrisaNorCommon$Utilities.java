/*
 * Reads a whole stream or URL body into one trimmed string and parses it as an integer, turning
 * failures into an empty string or -1 so that pollers never see an exception.
 */
package brisanor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class BrisaNorCommon$Utilities
{

    public static String StringFromStream(InputStream input)
    {
        String asString;

        try
        {
            // The "\A" delimiter matches only the start of input, so next() returns the entire
            // stream as one token; an empty stream makes next() throw, which gives "".
            Scanner scanner = new Scanner(input).useDelimiter("\\A");
            asString = scanner.next().trim();
        }
        catch (Exception e)
        {
            asString = "";
        }

        return asString;
    }

    public static String StringFromURL(URL url)
    {
        String asString;

        try
        {
            InputStream input = url.openStream();
            asString = StringFromStream(input);
            input.close();
        }
        catch (IOException ex)
        {
            asString = "";
        }

        return asString.trim();
    }

    public static int IntegerFromURL(URL url)
    {
        int asInt;

        try
        {
            asInt = Integer.parseInt(StringFromURL(url));
        }
        catch (NumberFormatException e)
        {
            // An empty body from a failed fetch also fails parsing, so unreachable cameras read as
            // -1.
            asInt = -1;
        }

        return asInt;
    }

}
