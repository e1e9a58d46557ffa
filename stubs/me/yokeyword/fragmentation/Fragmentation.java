// Stand-in for Fragmentation (me.yokeyword.fragmentation): only the members this app calls.
package me.yokeyword.fragmentation;

/** Global set-up, installed once from Application.onCreate. */
public class Fragmentation {

    private static volatile Fragmentation sInstance;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                if (sInstance == null) sInstance = new Fragmentation();
                return sInstance;
            }
        }
    }
}
