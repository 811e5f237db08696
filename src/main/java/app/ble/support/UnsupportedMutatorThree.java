/*
 * A singleton ValueEncoder whose encode always throws whatever StringUtils.unsupported builds from
 * the value it is given.
 */
package app.ble.support;

import app.encoders.ValueEncoder;

public final class UnsupportedMutatorThree implements ValueEncoder {
    public static final UnsupportedMutatorThree INSTANCE;
    
	static {
        INSTANCE = new UnsupportedMutatorThree();
        // After INSTANCE is set, passes to StringUtils.register a ProtocolCheckListener(1) wrapped
        // in four FieldMarker annotations, with tags 2, 3 and 4 between them.
        StringUtils.register(StringUtils.annotate(FieldMarker.class, StringUtils.withTag(StringUtils.annotate(FieldMarker.class, StringUtils.withTag(StringUtils.annotate(FieldMarker.class, StringUtils.withTag(StringUtils.annotate(FieldMarker.class, new ProtocolCheckListener(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object target) {
        throw StringUtils.unsupported(value);
    }
}
