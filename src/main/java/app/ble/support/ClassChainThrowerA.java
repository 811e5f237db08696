/*
 * A value encoder, shared through INSTANCE, whose encode always throws the exception built by
 * EncoderSupport.notEncodable for the given value.
 */
package app.ble.support;

public final class ClassChainThrowerA implements z3.ValueEncoder {
    public static final ClassChainThrowerA INSTANCE = new ClassChainThrowerA();

    static {
        // Wraps TagProperty(1) in alternating withAnnotation and withId calls with ids 2 to 7,
        // then passes the result to buildDescriptor and discards what it returns.
        EncoderSupport.buildDescriptor(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class,
                EncoderSupport.withId(EncoderSupport.withAnnotation(TagAnnotation.class, new TagProperty(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.notEncodable(value);
    }
}
