// Stand-in for the carrier one-click sign-in SDK: the answer to its agreement question; true
// goes on signing in.
package f;

public interface a_2 {
    void a(boolean agreed);
}
