// Stand-in for Fragmentation (me.yokeyword.fragmentation): only the members this app calls.
package me.yokeyword.fragmentation;

/** Global set-up, installed once from Application.onCreate; this stand-in has nothing to set up. */
public class Fragmentation {

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {

        public Fragmentation install() {
            return new Fragmentation();
        }
    }
}
