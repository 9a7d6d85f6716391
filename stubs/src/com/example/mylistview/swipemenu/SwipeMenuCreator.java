/** Stand-in for the mylistview widgets' SwipeMenuCreator: fills the menu a row reveals when swiped left. */
package com.example.mylistview.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
