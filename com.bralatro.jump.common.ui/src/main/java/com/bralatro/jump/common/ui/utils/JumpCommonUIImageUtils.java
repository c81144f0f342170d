package com.bralatro.jump.common.ui.utils;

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

public class JumpCommonUIImageUtils {
	
	enum OverlayTypes {
		UNDERLAY("U"), BOTTOM_LEFT("BL"), BOTTOM_RIGHT("BR"), TOP_LEFT("TL"), TOP_RIGHT("TR");
		
		String _stringRep;
		
		OverlayTypes(String stringRep) {
			_stringRep = stringRep;
		}
		
		/**
		 * BOTTOM_RIGHT falls through to TOP_RIGHT so both align to the right edge. For example, a
		 * 16 pixel image with a 7 pixel overlay gives x = 9.
		 */
		int getStartX(int imageSize, Image overlay) {
			switch (this) {
				case BOTTOM_RIGHT:
					;
				case TOP_RIGHT:
					return imageSize - overlay.getBounds().width;
				default:
					return 0;
			}			
		}
		
		/**
		 * BOTTOM_LEFT falls through to BOTTOM_RIGHT so both align to the bottom edge. All other
		 * types start at 0.
		 */
		int getStartY(int imageSize, Image overlay) {
			switch (this) {
				case BOTTOM_LEFT:
					;
				case BOTTOM_RIGHT:
					return imageSize - overlay.getBounds().height;
				default:
					return 0;
			}			
		}
	}
	
	/**
	 * Every image and descriptor is cached here against the default display, for the life of the
	 * class.
	 */
	private static ImageRegistry registry = new ImageRegistry(Display.getDefault());

	/**
	 * Returns a String which can be used as a key for combination of overlay type, img and imgPath.
	 * @param type
	 * @param img
	 * @param imgPath
	 * @return registry key
	 */
	static String getOverlayKey(OverlayTypes type, Image img, String imgPath) {
		// The key includes img.toString(), e.g. "Image {42} ovr_TL_lock.png". A different image
		// instance therefore gets its own composed image even with the same overlay.
		return img.toString()+" ovr_"+type._stringRep+"_"+imgPath;
	}
	
	
	 /**
		 * Adds arbitrary overlay to image
		 * @param image
		 * @return the composed image
		 */
		static Image addOverlay(final OverlayTypes overlayType, final Image image, final String imgPath, final Class<? extends Object> sampleClassForBundleDetection) {
			// Repeat calls with the same image, type and path return the cached composite rather
			// than drawing a new one.
			final String overlayKey = getOverlayKey(overlayType, image, imgPath);
			Image retImage = registry.get(overlayKey);
			if (retImage != null) {
				return retImage;
			}       
	
			final Image overlay = getImage(sampleClassForBundleDetection, imgPath);
			CompositeImageDescriptor cdesc = new CompositeImageDescriptor() {
				@Override
				protected void drawCompositeImage(int width, int height) {
					Point imageSize = getSize();
					// The underlay is drawn first so the base image paints over it. Every other
					// type draws its overlay after the base.
					if (overlayType == OverlayTypes.UNDERLAY) {
						drawImage(overlay.getImageData(), overlayType.getStartX(imageSize.x, overlay), overlayType.getStartY(imageSize.y, overlay));
					}
					drawImage(image.getImageData(), 0, 0);
					if (overlayType != OverlayTypes.UNDERLAY) {
						drawImage(overlay.getImageData(), overlayType.getStartX(imageSize.x, overlay), overlayType.getStartY(imageSize.y, overlay));
					}
				}
		
				@Override
				protected Point getSize() {
					// The composite always has the base image's size. Overlays larger than the
					// base are clipped.
					return new Point(image.getBounds().width, image.getBounds().height);
				}
			};
			// The key was missing a few lines earlier, so this put does not clash with an existing
			// entry.
			registry.put(overlayKey, retImage = cdesc.createImage());
			return retImage;
		}

	/**
	 * Creates gradient image based on the passed Rectangle. 
	 * @param display
	 * @param rect
	 * @return gradient Image
	 */
	public static Image getGradientImage(Display display, Rectangle rect) {
		// Width is kept at least 1 because SWT cannot create an image with zero width. The result
		// is a one pixel high strip.
		Image image = new Image(display, Math.max(1, rect.width), 1);
	    GC gc = new GC(image);
	    gc.setForeground(display.getSystemColor(SWT.COLOR_WHITE));
	    gc.setBackground(display.getSystemColor(SWT.COLOR_BLUE));
	    // false draws the gradient horizontally, from white on the left to blue on the right.
	    gc.fillGradientRectangle(rect.x, rect.y, rect.width, 1, false);
	    // Only the GC is released here. The caller owns the returned image and must dispose it.
	    gc.dispose();	
	    return image;
	}

	/**
	 * Loads icon and adds it to registry.
	 * @param clazz
	 * @param img: could be just the name of icon or with the /icons-cache/ prefix
	 * @return the image, or null if it could not be loaded
	 */
	public static Image getImage(final Class<? extends Object> clazz, final String img) {
		// The cache key is the name as passed, not imgPath. "a.gif" and "/icons-cache/a.gif" load
		// the same file but are cached under two keys.
		String imgPath = img.startsWith(IJumpCommonUIPluginIconConstants.ICONS_BASE) ? img : IJumpCommonUIPluginIconConstants.ICONS_BASE+img;
		Image toReturn = null;
		try {
			// The put is done only when the key is missing because the registry rejects a second
			// entry for a key.
			if (registry.get(img) == null) {
				registry.put(img, ImageDescriptor.createFromFile(clazz, imgPath));
			}
			toReturn = registry.get(img);
		} catch (Throwable t) {
			// Ignored; null is returned.
		}
		return toReturn;
	}
	
	
	/**
	 * Loads icon and adds it to registry.
	 * @param clazz
	 * @param img: could be just the name of icon or with the /icons-cache/ prefix
	 * @return the image descriptor, or null if it could not be loaded
	 */
	public static ImageDescriptor getImageDescriptor(final Class<? extends Object> clazz, final String img) {
		String imgPath = img.startsWith(IJumpCommonUIPluginIconConstants.ICONS_BASE) ? img : IJumpCommonUIPluginIconConstants.ICONS_BASE+img;
		ImageDescriptor toReturn = null;
		try {
			// This shares the registry and its keys with getImage, so both methods cache under the
			// same name.
			if (registry.get(img) == null) {
				registry.put(img, ImageDescriptor.createFromFile(clazz, imgPath));
			}
			toReturn = registry.getDescriptor(img);
		} catch (Throwable t) {
			// Ignored; null is returned.
		}
		return toReturn;
	}	
	
	
	 
	 /**
	 * Adds underlay image to img and returns the resulting image.
	 * @param img
	 * @param underlayImgPath: icon path
	 * @return the composed image
	 */
	public static Image addUnderlay(Image img, String underlayImgPath, Class<? extends Object> sampleClassForBundleDetection) {
		return addOverlay(OverlayTypes.UNDERLAY, img, underlayImgPath, sampleClassForBundleDetection);
	}
	 /**
	 * Adds overlay image to img and returns the resulting image.
	 * @param img
	 * @param overlayImgPath: icon path
	 * @return the composed image
	 */
	public static Image addBottomLeftOverlay(Image img, String overlayImgPath, Class<? extends Object> sampleClassForBundleDetection) {
		return addOverlay(OverlayTypes.BOTTOM_LEFT, img, overlayImgPath, sampleClassForBundleDetection);
	}
	
	 /**
		 * Adds overlay image to img and returns the resulting image.
		 * @param img
		 * @param overlayImgPath: icon path
		 * @return the composed image
		 */
	public static Image addTopRightOverlay(Image img, String overlayImgPath, Class<? extends Object> sampleClassForBundleDetection) {
		return addOverlay(OverlayTypes.TOP_RIGHT, img, overlayImgPath, sampleClassForBundleDetection);
	}

	 /**
		 * Adds overlay image to img and returns the resulting image.
		 * @param img
		 * @param overlayImgPath: icon path
		 * @return the composed image
		 */
	public static Image addTopLeftOverlay(Image img, String overlayImgPath, Class<? extends Object> sampleClassForBundleDetection) {
		return addOverlay(OverlayTypes.TOP_LEFT, img, overlayImgPath, sampleClassForBundleDetection);
	}
	
	 /**
		 * Adds overlay image to img and returns the resulting image.
		 * @param img
		 * @param overlayImgPath: icon path
		 * @return the composed image
		 */
	public static Image addBottomRightOverlay(Image img, String overlayImgPath, Class<? extends Object> sampleClassForBundleDetection) {
		return addOverlay(OverlayTypes.BOTTOM_RIGHT, img, overlayImgPath, sampleClassForBundleDetection);
	}
		
	/**
	 * Returns a new image drawing overlayImgPath2 at the top left and overlayImgPath1 at the
	 * bottom right corner of image.
	 * @param image
	 * @param overlayImgPath1
	 * @param overlayImgPath2
	 * @return the composed image
	 */
	public static Image addDoubleOverlay(Image image, String overlayImgPath1, String overlayImgPath2, Class<? extends Object> sampleClassForBundleDetection) {
		final Image overlay1 = getImage(sampleClassForBundleDetection, overlayImgPath1);
		final Image overlay2 = getImage(sampleClassForBundleDetection, overlayImgPath2);
	    CompositeImageDescriptor cdesc = new CompositeImageDescriptor() {
			@Override
			protected void drawCompositeImage(int width, int height) {
				drawImage(image.getImageData(), 0, 0);
				Point sizeOfImage = getSize();
				ImageData imageData = overlay2.getImageData();
				drawImage(imageData, 0, 0);
				imageData = overlay1.getImageData();
				drawImage(imageData, sizeOfImage.x - imageData.width, sizeOfImage.y - imageData.height);
			}
	
			@Override
			protected Point getSize() {
				return new Point(image.getBounds().width, image.getBounds().height);
			}
	    };
	    return cdesc.createImage();
	}		
}
