// Stand-in for the maker's annotations (not served).
package haibison.android.underdogs;

public @interface Nullable {
}
