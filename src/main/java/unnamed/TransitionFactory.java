package unnamed;

import android.util.SparseArray;

/**
 * The per-child page transitions by transition style. A style with no transformer registered
 * draws its children plainly.
 */
public class TransitionFactory {
    private static final SparseArray<ChildTransformer> transformers = new SparseArray<ChildTransformer>();

    public static void register(int style, ChildTransformer transformer) {
        transformers.put(style, transformer);
    }

    public static ChildTransformer getTransformer(int style) {
        return transformers.get(style);
    }
}
