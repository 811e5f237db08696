package app.ble.support;

import app.decoder.InputBuffer;
import app.meta.DecodedMetadata;

import java.nio.ByteBuffer;

/**
 * Decodes from an input buffer whose data must be array-backed, at position
 * zero and with no array offset.
 *
 */
public abstract class ArrayBufferDecoder {

    public DecodedMetadata decode(InputBuffer buffer) {
        ByteBuffer data = buffer.data;
        boolean valid = data.position() == 0 && data.hasArray() && data.arrayOffset() == 0 ? true : false;
        StateChecks.class.getClass();
        // Fails unless the data is array-backed at position 0 with no array offset, so the backing
        // array maps byte for byte from index 0.
        app.util.StateChecks.require(valid);
        return this.decodeBuffer(buffer, data);
    }

    /**
     * Subclasses receive data that has already passed the checks in decode.
     */
    public abstract DecodedMetadata decodeBuffer(InputBuffer buffer, ByteBuffer data);
}
