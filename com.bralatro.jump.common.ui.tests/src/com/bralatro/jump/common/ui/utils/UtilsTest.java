/*
 * Tests the image, widget, layout and formatting helpers of JumpCommonUIImageUtils,
 * JumpCommonUIMainImageUtils, AbstractJumpCommonUIUtils and JumpCommonUIUtils against real SWT
 * objects. The image tests build a plain white 16x16 base with whiteImage, pass it through a
 * helper, and use pixel to read single pixels back, so a colour at a corner shows where an overlay
 * landed. The widget tests create their controls under UiTestSupport.shell() and dispose them in
 * finally blocks. Every test reaches Display.getCurrent(), so the suite must run on a thread that
 * owns a Display.
 */
package com.bralatro.jump.common.ui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralatro.jump.common.ui.UiTestSupport;

import java.util.function.BiFunction;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.jupiter.api.Test;

public class UtilsTest {

	/**
	 * Expected pixel colours; RGB equality compares the three components, so a pixel read back
	 * from any image matches these by value.
	 */
	private static final RGB WHITE = new RGB(255, 255, 255);
	private static final RGB RED = new RGB(255, 0, 0);
	private static final RGB BLUE = new RGB(0, 0, 255);

	/**
	 * Returns a new 16x16 image filled with white, so any non-white pixel in a result must come
	 * from the helper under test; the caller owns it and must dispose it.
	 */
	private static Image whiteImage() {
		Display display = Display.getCurrent();
		Image image = new Image(display, 16, 16);
		GC gc = new GC(image);
		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 16, 16);
		// The GC is released before the image is handed on, so the helper under test can open its
		// own drawing context on it.
		gc.dispose();
		return image;
	}

	/**
	 * Reads the image back as ImageData and maps the raw pixel value through the palette, which
	 * works for both direct and indexed palettes; a fully red pixel yields RGB(255, 0, 0).
	 */
	private static RGB pixel(Image image, int x, int y) {
		ImageData data = image.getImageData();
		return data.palette.getRGB(data.getPixel(x, y));
	}

	@Test
	public void iconsLoadFromTheIconsCacheAndAreCached() {
		Image help = JumpCommonUIImageUtils.getImage(JumpCommonUIImageUtils.class, "help.png");
		assertNotNull(help);
		assertEquals(16, help.getBounds().width);
		// The second call must return the very same Image, which shows the helper caches by class
		// and name.
		assertSame(help, JumpCommonUIImageUtils.getImage(JumpCommonUIImageUtils.class, "help.png"));
		// createImage(false) returns null instead of a placeholder when the resource cannot be
		// read, so assertNotNull proves the absolute path resolved.
		assertNotNull(JumpCommonUIImageUtils.getImageDescriptor(getClass(), "/icons-cache/red.png").createImage(false));
		Image red = JumpCommonUIMainImageUtils.getImage(getClass(), "red.png");
		// The first pixel being red shows the bare name was resolved to the red icon and not some
		// other image.
		assertEquals(RED, pixel(red, 0, 0));
		assertSame(red, JumpCommonUIMainImageUtils.getImage(getClass(), "red.png"));
		assertNotNull(JumpCommonUIMainImageUtils.getImageDescriptor(getClass(), "blue.png"));
	}

	/**
	 * Applies an overlay helper to a fresh white base with red.png, expects the given colour at
	 * (x, y) and white at the opposite corner (15 - x, 15 - y); for the top-right case (15, 0)
	 * that means (0, 15) stays white, so the icon covers only its own corner. The result must be a
	 * new image rather than the base.
	 */
	private void assertOverlay(BiFunction<Image, String, Image> overlay, int x, int y, RGB expected) {
		Image base = whiteImage();
		Image composed = overlay.apply(base, "red.png");
		try {
			assertNotSame(base, composed);
			assertEquals(expected, pixel(composed, x, y));
			assertEquals(WHITE, pixel(composed, 15 - x, 15 - y));
		} finally {
			base.dispose();
		}
	}

	@Test
	public void overlaysAreDrawnAtTheirCorners() {
		Class<?> c = getClass();
		assertOverlay((i, p) -> JumpCommonUIImageUtils.addTopLeftOverlay(i, p, c), 0, 0, RED);
		assertOverlay((i, p) -> JumpCommonUIImageUtils.addTopRightOverlay(i, p, c), 15, 0, RED);
		assertOverlay((i, p) -> JumpCommonUIImageUtils.addBottomLeftOverlay(i, p, c), 0, 15, RED);
		assertOverlay((i, p) -> JumpCommonUIImageUtils.addBottomRightOverlay(i, p, c), 15, 15, RED);
		// For an underlay the icon goes beneath the base, so the white base still shows at the
		// corner where the overlays put red.
		assertOverlay((i, p) -> JumpCommonUIImageUtils.addUnderlay(i, p, c), 0, 0, WHITE);
		assertOverlay((i, p) -> JumpCommonUIMainImageUtils.addTopLeftOverlay(i, p, c), 0, 0, RED);
		assertOverlay((i, p) -> JumpCommonUIMainImageUtils.addTopRightOverlay(i, p, c), 15, 0, RED);
		assertOverlay((i, p) -> JumpCommonUIMainImageUtils.addBottomLeftOverlay(i, p, c), 0, 15, RED);
		assertOverlay((i, p) -> JumpCommonUIMainImageUtils.addBottomRightOverlay(i, p, c), 15, 15, RED);
		assertOverlay((i, p) -> JumpCommonUIMainImageUtils.addUnderlay(i, p, c), 0, 0, WHITE);
	}

	@Test
	public void doubleOverlaysDrawTheSecondTopLeftAndTheFirstBottomRight() {
		// One base is shared by both helpers, so each helper must leave the base untouched for the
		// second to see a white image.
		Image base = whiteImage();
		try {
			for (Image composed : new Image[] {
					JumpCommonUIImageUtils.addDoubleOverlay(base, "red.png", "blue.png", getClass()),
					JumpCommonUIMainImageUtils.addDoubleOverlay(base, "red.png", "blue.png", getClass()) }) {
				assertNotSame(base, composed);
				// The second name (blue) is drawn top-left and the first (red) bottom-right, while
				// the top-right corner stays white.
				assertEquals(BLUE, pixel(composed, 0, 0));
				assertEquals(RED, pixel(composed, 15, 15));
				assertEquals(WHITE, pixel(composed, 15, 0));
				composed.dispose();
			}
		} finally {
			base.dispose();
		}
	}

	@Test
	public void gradientsAreOnePixelHighStripsFromWhiteToBlue() {
		Display display = Display.getCurrent();
		// A 20x5 rectangle yields a 20x1 image: the width is kept and the height is dropped to one
		// pixel.
		for (Image gradient : new Image[] { JumpCommonUIImageUtils.getGradientImage(display, new Rectangle(0, 0, 20, 5)),
				JumpCommonUIMainImageUtils.getGradientImage(display, new Rectangle(0, 0, 20, 5)) }) {
			assertEquals(new Rectangle(0, 0, 20, 1), gradient.getBounds());
			// Only the red channel is checked: above 230 at the left end and below 30 at the right
			// end, i.e. fading from white toward blue across the strip.
			assertTrue(pixel(gradient, 0, 0).red > 230);
			assertTrue(pixel(gradient, 19, 0).red < 30);
			gradient.dispose();
		}
		// A zero-width rectangle still gives a one-pixel-wide image; SWT refuses to create an
		// Image with a zero size.
		Image empty = JumpCommonUIMainImageUtils.getGradientImage(display, new Rectangle(0, 0, 0, 5));
		assertEquals(1, empty.getBounds().width);
		empty.dispose();
	}

	@Test
	public void buttonContainersButtonsLabelsAndGroupsAreLaidOut() {
		Composite parent = new Composite(UiTestSupport.shell(), SWT.NONE);
		FormToolkit toolkit = new FormToolkit(Display.getCurrent());
		try {
			Composite container = AbstractJumpCommonUIUtils.createVerticalButtonContainer(parent);
			GridLayout layout = (GridLayout) container.getLayout();
			// Both margins are checked at once through their sum, which is zero when neither
			// margin is set.
			assertEquals(0, layout.marginWidth + layout.marginHeight);
			Button plain = AbstractJumpCommonUIUtils.createButton(container, "Go", "tip", SWT.CHECK);
			assertEquals("Go", plain.getText());
			assertEquals("tip", plain.getToolTipText());
			assertTrue((plain.getStyle() & SWT.CHECK) != 0);
			// The button fills its cell horizontally so buttons in the vertical container share
			// one width.
			assertTrue(((GridData) plain.getLayoutData()).horizontalAlignment == GridData.FILL);
			// The toolkit variant accepts a null tooltip and keeps the requested style bit.
			Button styled = JumpCommonUIUtils.createButton(container, "Check", null, SWT.CHECK, toolkit);
			assertTrue((styled.getStyle() & SWT.CHECK) != 0);

			Label title = AbstractJumpCommonUIUtils.createFormLabel(toolkit, parent, "Title", "hint");
			// The four-argument form paints the label in the toolkit's title colour.
			assertEquals(toolkit.getColors().getColor(IFormColors.TITLE), title.getForeground());
			assertEquals("hint", title.getToolTipText());
			Label normal = AbstractJumpCommonUIUtils.createFormLabel(toolkit, parent, "Normal", null, false);
			// With the extra false argument the label gets a different foreground; assertNotSame
			// compares the Color objects by identity.
			assertNotSame(title.getForeground(), normal.getForeground());

			Group group = (Group) AbstractJumpCommonUIUtils.createGroup("Name", parent, 3);
			assertEquals("Name", group.getText());
			assertEquals(3, ((GridLayout) group.getLayout()).numColumns);
		} finally {
			toolkit.dispose();
			parent.dispose();
		}
	}

	@Test
	public void arraysAreFormattedWithCommas() {
		// Both a null and an empty array format to the empty string.
		assertEquals("", AbstractJumpCommonUIUtils.formatArray(null, null));
		assertEquals("", AbstractJumpCommonUIUtils.formatArray(new Object[0], null));
		// Without a label provider a null element contributes empty text, so the separators stay
		// in place: "a, , 3".
		assertEquals("a, , 3", AbstractJumpCommonUIUtils.formatArray(new Object[] { "a", null, 3 }, null));
		// With a provider every element, null included, goes through getText before joining with
		// ", ".
		assertEquals("<a>, <null>", AbstractJumpCommonUIUtils.formatArray(new Object[] { "a", null }, new LabelProvider() {
			@Override
			public String getText(Object element) {
				return "<" + element + ">";
			}
		}));
	}

	@Test
	public void columnsTakeWeightsOrPixelsAtTheirPosition() {
		Table table = new Table(UiTestSupport.shell(), SWT.NONE);
		try {
			table.setLayout(new TableLayout());
			// "A" is inserted at index 0 after "B", pushing "B" to index 1; "P" is then placed at
			// index 2.
			AbstractJumpCommonUIUtils.createColumn(table, "B", 0, 3);
			AbstractJumpCommonUIUtils.createColumn(table, "A", 0, 1, false);
			AbstractJumpCommonUIUtils.createPixelColumn(table, "P", 2, 50, true, null);
			assertEquals("A", table.getColumn(0).getText());
			assertEquals("B", table.getColumn(1).getText());
			assertFalse(table.getColumn(0).getResizable());
			assertTrue(table.getColumn(2).getResizable());
			// The table needs a size and a layout pass before TableLayout assigns widths; the
			// pixel column must then be exactly 50 wide, whatever the weighted columns get.
			table.setSize(400, 100);
			table.layout(true);
			assertEquals(50, table.getColumn(2).getWidth());
		} finally {
			table.dispose();
		}
	}

	@Test
	public void zeroSpacingClearsEveryMarginAndSpacing() {
		GridLayout layout = JumpCommonUIUtils.zeroSpacing(new GridLayout());
		// All eight spacing and margin fields must be zero, checked together through their sum.
		assertEquals(0, layout.horizontalSpacing + layout.verticalSpacing + layout.marginBottom + layout.marginHeight
				+ layout.marginLeft + layout.marginRight + layout.marginTop + layout.marginWidth);
	}

	@Test
	public void enableCompositeReachesNestedChildren() {
		// The nested Text sits two levels below parent and the empty composite has no children, so
		// both the recursion and the no-children case are exercised.
		Composite parent = new Composite(UiTestSupport.shell(), SWT.NONE);
		try {
			Composite nested = new Composite(parent, SWT.NONE);
			Text text = new Text(nested, SWT.NONE);
			Composite empty = new Composite(parent, SWT.NONE);
			JumpCommonUIUtils.enableComposite(parent, false);
			assertFalse(parent.getEnabled() || nested.getEnabled() || text.getEnabled() || empty.getEnabled());
			// Re-enabling must restore every level, not just the top composite.
			JumpCommonUIUtils.enableComposite(parent, true);
			assertTrue(parent.getEnabled() && nested.getEnabled() && text.getEnabled() && empty.getEnabled());
		} finally {
			parent.dispose();
		}
	}
}
