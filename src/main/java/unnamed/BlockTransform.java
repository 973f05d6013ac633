package unnamed;

/**
 * One round step of the round classes; each works on the CipherState it was built with.
 */
interface BlockTransform {

    void transform(byte[] input, byte[] output);
}
