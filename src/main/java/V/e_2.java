/*
 * Declares an interface with one int getter and two String-taking methods.
 */
package V;

public interface e_2 {
    int b();

    void a(String param);

    void c(String key);
}
