/*
 * Single shared factory that maps an integer type to a new renderer: 0 rectangle, 1 shader, 2
 * bitmap mask, 3 clip canvas, 4 clip path, 5 xfermode clip.
 */
package com.veltetor.adp.image.shape;

public class RendererFactory {
    public static RendererFactory instance = new RendererFactory();

    private RendererFactory() {
    }

    public static RendererFactory getInstance() {
        return instance;
    }

    public BaseRenderer createRenderer(int type) {
        BaseRenderer renderer = null;
        switch (type) {
        case 0:
            renderer = new RectRenderer();
            break;
        case 1:
            renderer = new ShaderRenderer();
            break;
        case 2:
            renderer = new BitmapMaskRenderer();
            break;
        case 3:
            renderer = new ClipCanvasRenderer();
            break;
        case 4:
            renderer = new ClipPathRenderer();
            break;
    	case 5:
    		renderer = new XfermodeClipRenderer();
    		break;
        // Any other type falls back to a rectangle renderer, so the result is never null.
        default:
            renderer = new RectRenderer();
            break;
        }
        
        return renderer;
    }

}
