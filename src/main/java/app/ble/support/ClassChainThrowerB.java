/*
 * A value encoder, shared through INSTANCE, whose encode always throws; its static block nests
 * TagProperty(1) through withAnnotation and withId calls with ids 2 and 3.
 */
package app.ble.support;

public final class ClassChainThrowerB implements z3.ValueEncoder {
    public static final ClassChainThrowerB INSTANCE = new ClassChainThrowerB();

    static {
        EncoderSupport.buildDescriptor(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class, new TagProperty(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.notEncodable(value);
    }
}
