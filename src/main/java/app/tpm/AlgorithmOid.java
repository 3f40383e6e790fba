package app.tpm;

/**
 * An algorithm's object identifier, kept as the text given; it is parsed only where it is used.
 */
public class AlgorithmOid {
    private final String id;

    /**
     * The text is kept unchecked; SignatureAlgorithm parses it and rejects text that is not an
     * OID.
     */
    public AlgorithmOid(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
