/*
 * A singleton ValueEncoder whose encode always throws whatever StringUtils.unsupported builds from
 * the value.
 */
package app.ble.support;

import app.encoders.ValueEncoder;

public final class UnsupportedMutatorOne implements ValueEncoder {
    public static final UnsupportedMutatorOne INSTANCE;

    static {
        INSTANCE = new UnsupportedMutatorOne();
        // After INSTANCE is set, passes to StringUtils.register a ProtocolCheckListener(1) wrapped
        // in three FieldMarker annotations, with tags 2 and 3 between them.
        StringUtils.register(StringUtils.annotate(FieldMarker.class, StringUtils.withTag(StringUtils.annotate(FieldMarker.class, StringUtils.withTag(StringUtils.annotate(FieldMarker.class, new ProtocolCheckListener(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object target) {
        throw StringUtils.unsupported(value);
    }
}
