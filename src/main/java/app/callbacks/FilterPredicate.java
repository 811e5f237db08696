package app.callbacks;

import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.Enum.enumError;

import java.util.function.Predicate;

/**
 * Stream 过滤条件：0 匹配含 "code=" 的字符串，其余交给 FullScreenChart 判断血糖记录。
 */
public final class FilterPredicate implements Predicate<Object> {

    private final int kind;

    public FilterPredicate(int kind){
        this.kind = kind;
    }

    /**
     * Kind 0 expects String elements, and every other kind expects PocGlucose. A mismatched
     * element throws ClassCastException. Any kind above 1 uses hasErrorCode.
     */
    @Override
    public final boolean test(Object glucose){
        switch (kind){
            case 0:
                return ((String)glucose).contains("code=");
            case 1:
                return ((PocGlucose)glucose).getBGICount() <= 0; // FullScreenChart's filters: no BGI count
            default:
                return ((PocGlucose)glucose).getErrorCode() != enumError.NONE; // or an error code
        }
    }
}
