// Stand-in for androidx.collection's ArrayMap.
package collection;

public final class IndexedMap extends SimpleMap {
}
