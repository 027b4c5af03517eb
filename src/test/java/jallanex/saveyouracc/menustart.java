/*
 * Builds the menu, then prints the text of each button in its layout and the short class name of
 * the first activity it started, which is the login screen. Every child of the layout root is cast
 * to Button, so a child of another type makes the run fail.
 */
package jallanex.saveyouracc;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: builds the launcher, lets it start, prints its screen and what it opened. */
@RunWith(RobolectricTestRunner.class)
public class menustart {

	@Test
	public void start() {
		menuACT menu = Robolectric.buildActivity(menuACT.class).setup().get();
		ViewGroup screen = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("menuACT shows:");
		for (int i = 0; i < screen.getChildCount(); i++) {
			System.out.println("  [" + ((Button) screen.getChildAt(i)).getText() + "]");
		}
		System.out.println("and opened: " + shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName());
	}
}
