package cn.melnetra.android.teacher.mark.markimage;

import android.graphics.Path;

/**
 * One mark drawn on the picture in ZoomPaintPanel: a stroke (its path) or a text at x, y, with
 * the colour it was drawn in.
 */
public class PathPoints {
    private Path path;
    private int color;
    private boolean isTextToDraw;
    public String textToDraw;
    public int x;
    public int y;

    public PathPoints(Path path, int color, boolean isTextToDraw) {
        this.path = path;
        this.color = color;
        this.isTextToDraw = isTextToDraw;
    }

    public PathPoints(int color, String textToDraw, boolean isTextToDraw, int x, int y) {
        this.color = color;
        this.textToDraw = textToDraw;
        this.isTextToDraw = isTextToDraw;
        this.x = x;
        this.y = y;
    }

    public Path getPath() {
        return path;
    }

    public int getColor() {
        return color;
    }

    public boolean isTextToDraw() {
        return isTextToDraw;
    }
}
