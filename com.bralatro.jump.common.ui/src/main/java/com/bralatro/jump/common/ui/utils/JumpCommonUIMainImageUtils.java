/*
 * Builds decorated SWT icons by loading images from a shared JFace ImageRegistry and compositing
 * an overlay or underlay onto a base image at a corner picked by OverlayTypes. getImage and
 * getImageDescriptor fill and read the same registry, resolving each path under ICONS_BASE
 * relative to the caller's class. The public add methods all go through addOverlay, which loads
 * the overlay through getImage before drawing. addDoubleOverlay does the same with two overlays,
 * and getGradientImage makes a one-pixel-high gradient strip.
 */
package com.bralatro.jump.common.ui.utils;

import com.bralatro.jump.common.ui.JumpCommonUiPlugin;
import com.bralatro.jump.common.ui.constants.IJumpCommonUIPluginIconConstants;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class JumpCommonUIMainImageUtils {

	/**
	 * Corner placements: right and bottom corners subtract the overlay size from the image size,
	 * so a 7-pixel-wide overlay on a 16-pixel image starts at x = 16 - 7 = 9.
	 */
	enum OverlayTypes {
		UNDERLAY,
		BOTTOM_LEFT,
		BOTTOM_RIGHT, 
		TOP_LEFT, 
		TOP_RIGHT;
		
		int getStartX(int imageSize, Image overlay) {
			switch (this) {
				case UNDERLAY: return 0;
				case BOTTOM_LEFT: return 0; 
				case BOTTOM_RIGHT: return imageSize - overlay.getBounds().width;
				case TOP_LEFT: return 0; 
				case TOP_RIGHT: return imageSize - overlay.getBounds().width;
			}
			return 0;
		}

		int getStartY(int imageSize, Image overlay) {
			switch (this) {
				case UNDERLAY: return 0;
				case BOTTOM_LEFT: return imageSize - overlay.getBounds().height; 
				case BOTTOM_RIGHT: return imageSize - overlay.getBounds().height;
				case TOP_LEFT: return 0; 
				case TOP_RIGHT: return 0;
			}
			return 0;
		}
	}

	/**
	 * One static registry bound to the default display backs both lookups; images it returns
	 * belong to the registry and are disposed with that display.
	 */
	private static ImageRegistry registry = new ImageRegistry(Display.getDefault());

	/**
	 * Each call creates a new Image the size of the base image, which the caller owns, while the
	 * overlay itself stays cached in the registry.
	 */
	static Image addOverlay(final OverlayTypes overlayType, final Image image, String imgPath, final Class clazz) {
		final Image overlay = getImage(clazz, imgPath);
		CompositeImageDescriptor cdesc = new CompositeImageDescriptor() {
            protected void drawCompositeImage(int width, int height) {
                Point imageSize = getSize();

                // An underlay is drawn before the base so the base's opaque pixels cover it; every
                // other type is drawn after, so the overlay sits on top.
                if ( overlayType == OverlayTypes.UNDERLAY ) {
                	drawImage(overlay.getImageData(), 
                			overlayType.getStartX(imageSize.x, overlay),
                			overlayType.getStartY(imageSize.y, overlay));
                }
                drawImage(image.getImageData(), 0, 0);

                if ( overlayType != OverlayTypes.UNDERLAY ) {
                	drawImage(overlay.getImageData(), 
                			overlayType.getStartX(imageSize.x, overlay),
                			overlayType.getStartY(imageSize.y, overlay));
                }
            }
            protected Point getSize() {
                return new Point(image.getBounds().width, image.getBounds().height);
            }
        };
        return cdesc.createImage();
	}

	/**
	 * Convenience method returning a Gradient image to best fill the given Rectangle with the 
	 * given Display. A gradient will go from white to blue.
	 * 
	 * @param display
	 * @param rect
	 */
	public static Image getGradientImage(Display display, Rectangle rect) {
		// The width is clamped to at least 1 because SWT rejects zero-sized images; the one-pixel
		// height yields a strip meant to be stretched or tiled.
		Image image = new Image(display,Math.max(1,rect.width),1);
		GC gc = new GC(image);
		gc.setForeground(display.getSystemColor(SWT.COLOR_WHITE)); 
		gc.setBackground(display.getSystemColor(SWT.COLOR_BLUE)); 
		// Passing false makes the gradient horizontal, running from the foreground (white) on the
		// left to the background (blue) on the right.
		gc.fillGradientRectangle(rect.x,rect.y,rect.width,1,false);
		// The GC holds a native resource and is released as soon as drawing ends.
		gc.dispose();
		return image;
	}

	public synchronized static Image getImage(Class clazz, String img) {
		// The icon path gets the ICONS_BASE prefix unless it already starts with it, so callers
		// may pass either form.
		String imgPath = (img.startsWith(IJumpCommonUIPluginIconConstants.ICONS_BASE) ? img : IJumpCommonUIPluginIconConstants.ICONS_BASE + img); 

		Image toReturn = null;
		try {
			// The cache key is img as passed, not imgPath, so one icon asked for with and without
			// the prefix is loaded and stored twice.
			if ( registry.get(img) == null ) {
				registry.put(img, ImageDescriptor.createFromFile(clazz, imgPath));
			}
			toReturn = registry.get(img);
		} catch (Throwable e) {
			JumpCommonUiPlugin.getDefault().logError(
					"Error retrieving the " + img + " image " + " for class " + 
					clazz.getCanonicalName(), e);
		}
			
		return toReturn;
	}

	/**
	 * This method shares the cache with getImage, so asking for a descriptor also registers the
	 * entry that a later getImage call reuses.
	 */
	public synchronized static ImageDescriptor getImageDescriptor(Class clazz, String img) {
		String imgPath = (img.startsWith(IJumpCommonUIPluginIconConstants.ICONS_BASE) ? img : IJumpCommonUIPluginIconConstants.ICONS_BASE + img); 

		ImageDescriptor toReturn = null;
		try {
			if ( registry.get(img) == null ) {
				registry.put(img, ImageDescriptor.createFromFile(clazz, imgPath));
			}
			toReturn = registry.getDescriptor(img);
		} catch (Throwable e) {
			JumpCommonUiPlugin.getDefault().logError(
					"Error retrieving the " + img + " image descriptor " + " for class " + 
					clazz.getCanonicalName(), e);
		}
		return toReturn;
	}

	public static Image addUnderlay(Image img, String underlayImgPath, Class clazz) {
		return addOverlay(OverlayTypes.UNDERLAY, img, underlayImgPath, clazz);
	}

	public static Image addBottomLeftOverlay(Image img, String overlayImgPath, Class clazz) {
		return addOverlay(OverlayTypes.BOTTOM_LEFT, img, overlayImgPath, clazz);
	}

	public static Image addTopRightOverlay(Image img, String overlayImgPath, Class clazz) {
		return addOverlay(OverlayTypes.TOP_RIGHT, img, overlayImgPath, clazz);
	}

	public static Image addTopLeftOverlay(Image img, String overlayImgPath, Class clazz) {
		return addOverlay(OverlayTypes.TOP_LEFT, img, overlayImgPath, clazz);
	}

	public static Image addBottomRightOverlay(Image img, String overlayImgPath, Class clazz) {
		return addOverlay(OverlayTypes.BOTTOM_RIGHT, img, overlayImgPath, clazz);
	}
	
	/**
	 * Convenience method to add 2 overlays to a image. 
	 */
	static public Image addDoubleOverlay(final Image image, String overlayImgPath1, String overlayImgPath2, final Class clazz) {
		// The base is drawn first, then overlay2 at the top-left and overlay1 at the bottom-right;
		// an 8x8 overlay1 on a 16x16 base lands at (8, 8).
		final Image overlay1 = getImage(clazz, overlayImgPath1);
		final Image overlay2 = getImage(clazz, overlayImgPath2);

		CompositeImageDescriptor cdesc = new CompositeImageDescriptor() {
            protected void drawCompositeImage(int width, int height) {
                drawImage(image.getImageData(), 0, 0);
                Point sizeOfImage = getSize();
                ImageData imageData;

                imageData = overlay2.getImageData();
                drawImage(imageData, 0, 0);

                imageData = overlay1.getImageData();
                drawImage(imageData, sizeOfImage.x - imageData.width, 
                		sizeOfImage.y - imageData.height);
            }
            protected Point getSize() {
                return new Point(image.getBounds().width, image.getBounds().height);
            }
        };
        return cdesc.createImage();
	}
}
