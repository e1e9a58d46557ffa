// Stand-in for czy1121 update (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

/** Turns the body of the update URL into an UpdateInfo. */
public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
