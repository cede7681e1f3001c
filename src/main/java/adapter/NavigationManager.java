/*
 * Declares five callbacks that each receive a title, one for each kind of fragment to show.
 */
package adapter;

public interface NavigationManager {

    void showFragmentAction(String Title);

    void showFragmentDrama(String title);

    void showFragmentThriller(String title);

    void showFragmentMusical(String title);

    void showFragmentComedy(String title);
}
