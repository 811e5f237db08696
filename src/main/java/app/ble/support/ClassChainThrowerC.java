/*
 * A value encoder, shared through INSTANCE, whose encode always throws; its static block nests
 * TagProperty(1) through alternating withAnnotation and withId calls with ids 2 to 5.
 */
package app.ble.support;

public final class ClassChainThrowerC implements z3.ValueEncoder {
    public static final ClassChainThrowerC INSTANCE = new ClassChainThrowerC();

    static {
        EncoderSupport.buildDescriptor(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class, new TagProperty(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.notEncodable(value);
    }
}
