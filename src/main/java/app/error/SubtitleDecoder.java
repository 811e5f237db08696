/*
 * Wraps a SubtitleParser in the p0.g_2 buffer decoder: f and g create the input and output
 * buffers, h wraps an unexpected Throwable in a SubtitleDecoderException, and i parses one input
 * buffer's bytes into an output buffer.
 */
package app.error;

import androidx.media3.extractor.text.SubtitleDecoderException;

import d1.SubtitleInputBuffer;
import d1.SubtitleOutputBuffer;
import d1.SubtitleParser;
import d1.e_2;

import java.nio.ByteBuffer;

import p0.g_2;

public final class SubtitleDecoder extends g_2<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> implements e_2 {
    public final SubtitleParser parser;

    public SubtitleDecoder(SubtitleParser subtitleParser) {
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        k0.b_2.i(this.g == this.e.length);
        for (p0.d_2 inputBuffer : this.e) {
            inputBuffer.o(1024);
        }
        this.parser = subtitleParser;
    }

    @Override
    public void c(long time) {
    }

    @Override // p0.g_2
    public SubtitleInputBuffer f() {
        return new SubtitleInputBuffer(1);
    }

    @Override // p0.g_2
    public SubtitleOutputBuffer g() {
        return new SubtitleOutputBuffer(this);
    }

    @Override // p0.g_2
    public SubtitleDecoderException h(Throwable cause) {
        return new SubtitleDecoderException("Unexpected decode error", cause);
    }

    @Override // p0.g_2
    public SubtitleDecoderException i(SubtitleInputBuffer subtitleInputBuffer, SubtitleOutputBuffer subtitleOutputBuffer, boolean reset) {
        SubtitleDecoderException subtitleDecoderException = null;
        try {
            // keeps the checked exception catchable; the parser call itself declares none
            if (false) {
                throw (SubtitleDecoderException) null;
            }
            ByteBuffer byteBuffer = subtitleInputBuffer.k;
            // getClass() throws NullPointerException for a null buffer before array() is reached.
            byteBuffer.getClass();
            // array() needs an array-backed buffer, and parsing from index 0 to limit assumes the
            // bytes start at the beginning of that array.
            byte[] data = byteBuffer.array();
            int limit = byteBuffer.limit();
            if (reset) {
                this.parser.d();
            }
            d1.d_2 parsed = this.parser.n(0, limit, data);
            long time = subtitleInputBuffer.m;
            long offset = subtitleInputBuffer.p;
            // Long.MAX_VALUE in p falls back to the buffer time m. Example: time 2000 with offset
            // Long.MAX_VALUE gives 2000; with offset 500 it gives 500.
            long resolvedOffset = Long.MAX_VALUE == offset ? time : offset;
            subtitleOutputBuffer.i = time;
            subtitleOutputBuffer.k = parsed;
            subtitleOutputBuffer.l = resolvedOffset;
            // The output fields are set only after parsing returns, so a parser exception leaves
            // them as they were.
            subtitleOutputBuffer.j = false;
        } catch (SubtitleDecoderException e) {
            subtitleDecoderException = e;
        }
        return subtitleDecoderException;
    }
}
