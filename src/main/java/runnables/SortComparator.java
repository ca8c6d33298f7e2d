/*
 * Orders objects in one of two ways fixed by the constructor: kind 0 hands the comparison to
 * w2_2$a.a with a BinaryFunction, and kind 1 ranks objects by a CodecSelector.Scorer.
 */
package runnables;

import codec.CodecSelector;

import com.chartboost.sdk.impl.w2_2$a;

import functions.BinaryFunction;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object strategy;

    public SortComparator(CodecSelector.Scorer strategy) {
        this.kind = 1;
        this.strategy = strategy;
    }

    public SortComparator(BinaryFunction strategy) {
        this.kind = 0;
        this.strategy = strategy;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                return w2_2$a.a((BinaryFunction) this.strategy, a, b);
            default:
                {
                    // Example: with a scoring 5 and b scoring 8 the result is 3, which is
                    // positive, so b is placed before a; equal scores give 0 and keep the pair
                    // tied.
                    CodecSelector.Scorer scorer = (CodecSelector.Scorer) this.strategy;
                    // Higher scores sort first.
                    return scorer.getScore(b) - scorer.getScore(a);
                }
        }
    }
}
