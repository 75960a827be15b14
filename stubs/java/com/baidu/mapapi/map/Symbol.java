// Stand-in for the Baidu map SDK's Symbol: style data for a Graphic (fill colour, status, line width,
// stroke), with the inner Color and Stroke types callers create as symbol.new Color(...). Data only.
package com.baidu.mapapi.map;

public class Symbol {
    private Color surfaceColor;
    private int surfaceStatus;
    private int lineWidth;
    private Stroke stroke;

    public void setSurface(Color color, int status, int lineWidth, Stroke stroke) {
        this.surfaceColor = color;
        this.surfaceStatus = status;
        this.lineWidth = lineWidth;
        this.stroke = stroke;
    }

    public class Color {
        public int alpha;
        public int red;
        public int green;
        public int blue;

        public Color(int alpha, int red, int green, int blue) {
            this.alpha = alpha;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }

    public class Stroke {
        public int strokeWidth;
        public Color color;

        public Stroke(int strokeWidth, Color color) {
            this.strokeWidth = strokeWidth;
            this.color = color;
        }
    }
}
