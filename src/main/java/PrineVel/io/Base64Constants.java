package PrineVel.io;

/**
 * Constants shared by the Base64 encoder and decoder streams.
 */
public interface Base64Constants
{
    /**
     * The Base64 alphabet; the index of a character is its 6-bit value.
     */
    char[] BASE64_ENC = {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
        'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
        'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

    /**
     * Line break written between lines of encoded text.
     */
    char LINE_FEED = '\n';
}
