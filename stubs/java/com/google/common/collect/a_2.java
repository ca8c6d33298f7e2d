// Stand-in for Guava's unmodifiable iterator (renamed by the shrinker).
package com.google.common.collect;

import java.util.Collections;
import java.util.Iterator;

public class a_2<E> implements Iterator<E> {
    private final Iterator<E> iterator;

    public a_2(Iterator<E> iterator) {
        this.iterator = iterator;
    }

    public static <E> a_2<E> empty() {
        return new a_2<>(Collections.<E>emptyIterator());
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public E next() {
        return iterator.next();
    }
}
