/*
 * View contract that adds a title display and a four-string detail display to TaskListener.
 */
package app.tita;

public interface SeasonView extends TaskListener {
  void showDetails(String first, String second, String third, String fourth);
  
  void showTitle(String title);
}
