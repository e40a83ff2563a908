package util;

/**
 * Writes an NFC tag id as the upper-case hex chip code.
 */
public final class TagIdCodec {

    private TagIdCodec() {
    }

    /**
     * A null id gives an empty string; bytes {0x0A, -1} give "0AFF".
     */
    public static String encode(byte[] id) {
        StringBuilder hex = new StringBuilder();
        if (id != null) {
            for (byte b : id) {
                hex.append(String.format("%02X", b & 0xff));
            }
        }
        return hex.toString();
    }
}
