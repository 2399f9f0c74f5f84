/*
 * Lays out a string with inline tags into wrapped lines and draws them inside the object's rect,
 * optionally over the inherited filled rectangle. setTexto splits the text on spaces and pulls out
 * the tag tokens, attaching each group to the word that follows it. It then walks the words,
 * applying the tags to a style builder and measuring with the text paint to break lines that would
 * exceed getAncho. The result is three parallel structures: line strings, line widths, and a
 * per-line style table. draw reads these, applies each line's style and alignment to the paint and
 * restores the paint afterwards; setters that change measurement rerun setTexto.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * The text uses its own paint field, separate from the fill paint in UIRect: the inherited
 * setColor colours the background, and setTextColor colours the text.
 */
public class UIRichText extends UIRect {

    //COLOR=alpha,red,green,blue
    //FONT=size

    private ArrayList<String> listaLineas;
    /**
     * Width of the line at the same index in listaLineas; both lists are always added to together,
     * and draw uses the width to place right and centre aligned lines.
     */
    private ArrayList<Float> anchosLineas;

    /**
     * Only lines where a tag changed the style get an entry; during draw, lines without one keep
     * the paint state and alignment left by the previous line.
     */
    private Hashtable<Integer, LineAttributes> listaAtributosLinea;

    /**
     * Vertical step between baselines in draw; the default is FWCONFIG.holderHeight / 27.
     */
    private float interlineado;
    private int backAlpha;

    /**
     * Height of the bounds of the last word measured by setTexto; draw uses it as the offset of
     * the first baseline below getY.
     */
    float altoTextoLinea = 0;

    private Rect rectBounds;
    private Paint paint;
    private String texto;
    /**
     * Set during each draw; allTextHeight returns it, so it stays 0 until the first draw.
     */
    private float alturaFinal;
    private float y;
    /**
     * When true, draw first paints the inherited filled rectangle behind the text.
     */
    private boolean isFillColorOnDRaw;

    private enum ALIGN{
        LEFT,CENTER,RIGHT
    }

    public UIRichText(VistaFWK vista) {
        super(vista);
        listaLineas = new ArrayList<String>();
        anchosLineas = new ArrayList<Float>();
        listaAtributosLinea = new Hashtable<>();
        ignoraEventos();
        rectBounds = new Rect();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // Left alignment matches draw, which computes each line's left edge itself from the line's
        // measured width.
        setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        texto = "";
        activaEventos();
        interlineado = FWCONFIG.holderHeight / 27f;
    }

    public void setTextAlign(Paint.Align textAlign){
        paint.setTextAlign(textAlign);
    }
    /**
     * Fake bold changes measured widths, so the text is laid out again.
     */
    public void setFakeBoldText(boolean bool){
        paint.setFakeBoldText(bool);
        setTexto(texto);
    }

    public void setTexto(String texto) {

        // An empty string returns at once and keeps the previous layout; a null string throws on
        // length().
        if (texto.length() == 0) {
            return;
        }
        this.texto = texto;
        ArrayList<String> arrayPalabras = new ArrayList<>(20);
        HashMap<Integer, List<String>> tagsMap = new HashMap<>(10);
        List<String> tagsList = new ArrayList<String>(10);
        // These hold the values a closing tag restores. An opening COLOR or FONT tag overwrites
        // them, so only one level is remembered: at size 20, <FONT=30> then <FONT=40> then </FONT>
        // gives 30.
        int colorDatosLineaAnterior = getTextColor();
        float sizeDatosLineaAnterior = paint.getTextSize();

        StringBuilder recipienteLinea = new StringBuilder();
        listaLineas.clear();
        anchosLineas.clear();
        listaAtributosLinea.clear();
        // Tags are recognised only as whole space-separated tokens, so "<BOLD>hello" is treated as
        // a word. Repeated spaces produce empty words that still add one space width.
        arrayPalabras.addAll(Arrays.asList(texto.split(" ")));

        //Primero saco las etiquetas y las meto al hashap, con el index de la palabra a la que le puse la etiqueta
        for (int i = 0; i < arrayPalabras.size(); ) {
            if (arrayPalabras.get(i).startsWith("<") && arrayPalabras.get(i).endsWith(">")) {
                tagsList.add(arrayPalabras.remove(i));
                continue;
            }
            if (!tagsList.isEmpty()) {
                // A copy is stored because tagsList is cleared and reused for the next group.
                tagsMap.put(i, new ArrayList(tagsList));
                tagsList.clear();
            }
            i++;
        }

        // The builder's defaults are read from the paint's colour and size at this point.
        LineAttributesBuilder attributesBuilder = new LineAttributesBuilder();
        float anchoPalabra = 0;
        for (int i = 0; i < arrayPalabras.size(); i++) {
            List<String> tags = tagsMap.get(i);
            // Tags are applied in their written order before the word they precede is measured. A
            // continue inside the switch skips to the next tag.
            while (tags!=null && !tags.isEmpty()) {
                String etiqueta = tags.remove(0);
                // Upper-casing makes the tag names case-insensitive.
                switch (etiqueta.toUpperCase()) {
                    case "<BOLD>":
                        attributesBuilder.setBold(true);
                        break;
                    case "<STRIKE>":
                        attributesBuilder.setStrike(true);
                        break;
                    case "<UNDERLINE>":
                        attributesBuilder.setUnderline(true);
                        break;
                    case "</BOLD>":
                        attributesBuilder.setBold(false);
                        break;
                    case "</STRIKE>":
                        attributesBuilder.setStrike(false);
                        break;
                    case "</UNDERLINE>":
                        attributesBuilder.setUnderline(false);
                        break;
                    case "</COLOR>":
                        attributesBuilder.setColor(colorDatosLineaAnterior);
                        break;
                    case "</FONT>":
                        attributesBuilder.setFontSize(sizeDatosLineaAnterior);
                        paint.setTextSize(sizeDatosLineaAnterior);
                        break;
                    case "<RETURN>":
                    case "<RET>":
                        // Unlike listalineasAddHelper, this stores the line even when it is empty,
                        // which gives a blank line. It also stores the running width, which
                        // includes trailing spaces, rather than re-measuring the trimmed text.
                        listaLineas.add(recipienteLinea.toString().trim());
                        recipienteLinea.delete(0, recipienteLinea.length());
                        anchosLineas.add(anchoPalabra);
                        anchoPalabra = 0;
                        break;
                    case "<LEFT>":
                        attributesBuilder.setAlign(ALIGN.LEFT);
                        // Alignment tags close any non-empty current line, so the new alignment
                        // starts on a fresh line.
                        listalineasAddHelper(recipienteLinea.toString());
                        recipienteLinea.delete(0, recipienteLinea.length());
                        anchoPalabra = 0;
                        break;
                    case "<CENTER>":
                        attributesBuilder.setAlign(ALIGN.CENTER);
                        listalineasAddHelper(recipienteLinea.toString());
                        recipienteLinea.delete(0, recipienteLinea.length());
                        anchoPalabra = 0;
                        break;
                    case "<RIGHT>":
                        attributesBuilder.setAlign(ALIGN.RIGHT);
                        listalineasAddHelper(recipienteLinea.toString());
                        recipienteLinea.delete(0, recipienteLinea.length());
                        anchoPalabra = 0;
                        break;
                    default:

                        // The angle brackets are stripped, and the remainder must hold exactly one
                        // "=" to be used; otherwise the tag is skipped.
                        etiqueta = etiqueta.substring(1, etiqueta.length() - 1);
                        if (!etiqueta.contains("=")) {
                            continue;
                        }
                        String[] etiquetas = etiqueta.split("=");
                        if (etiquetas.length != 2) {
                            continue;
                        }

                        String[] valores = etiquetas[1].split(",");

                        switch (etiquetas[0].toUpperCase()) {
                            case "COLOR":
                                // COLOR needs four comma-separated integers in alpha, red, green,
                                // blue order; <COLOR=255,255,0,0> gives opaque red.
                                if (valores.length != 4) {
                                    continue;
                                }
                                try {
                                    // The previous colour is saved before parsing, so a value that
                                    // fails to parse still replaces the saved colour while the
                                    // current colour stays unchanged.
                                    colorDatosLineaAnterior = attributesBuilder.atributos.color;
                                    attributesBuilder.setColor(Color.argb(
                                            Integer.valueOf(valores[0]),
                                            Integer.valueOf(valores[1]),
                                            Integer.valueOf(valores[2]),
                                            Integer.valueOf(valores[3])));
                                } catch (Exception e) {
                                }
                                break;
                            case "FONT":
                                //tengo que recuperar el tamaño del texto anterior
                                try {
                                    sizeDatosLineaAnterior = paint.getTextSize();
                                    float size = Float.valueOf(etiquetas[1]);
                                    // The paint size changes immediately, so the following words
                                    // are measured at the new size.
                                    paint.setTextSize(size);
                                    attributesBuilder.setFontSize(size);
                                } catch (Exception e) {
                                }

                                break;
                            case "RET":
                            case "RETURN":

                                try {
                                    // <RET=n> adds n lines: the first holds the current words and
                                    // the rest are empty, and all of them get the same running
                                    // width. After "a b", <RET=2> gives "a b" and "".
                                    int cantidadSaltos = Integer.valueOf(etiquetas[1]);
                                    for (int k = 0; k < cantidadSaltos; k++) {
                                        listaLineas.add(recipienteLinea.toString().trim());
                                        anchosLineas.add(anchoPalabra);
                                        recipienteLinea.delete(0, recipienteLinea.length());
                                    }
                                    anchoPalabra = 0;
                                } catch (Exception e) {

                                }
                                break;
                        }
                        break;
                }
            }
            String palabraActual = arrayPalabras.get(i).trim();

            // The running width adds each word plus one space.
            float anchoActual = paint.measureText(palabraActual);
            anchoPalabra = anchoPalabra + anchoActual;
            float espacio = paint.measureText(" ");
            anchoPalabra = anchoPalabra + espacio;
            paint.getTextBounds(palabraActual, 0, palabraActual.length(), rectBounds);
            // Line height comes from the last word measured, not from the tallest one.
            altoTextoLinea = rectBounds.height();

            // The check adds one more space to a width that already ends in a space. With ancho
            // 100, space 5 and words 40, 40, 10, the totals are 45, then 90 (95 fits), then 105
            // (110 wraps), and the new line starts at 15. A word wider than ancho goes alone on
            // its line and overflows it.
            if ((anchoPalabra + espacio) <= getAncho()) {
            } else {
                listalineasAddHelper(recipienteLinea.toString());
                recipienteLinea.delete(0, recipienteLinea.length());
                anchoPalabra = anchoActual;
                anchoPalabra = anchoPalabra + espacio;
            }

            // Attributes are keyed by the index of the line the current word lands on, known once
            // the wrap is decided. The builder is then replaced by a fresh copy, so the
            // LineAttributes already stored are not changed by later tags. The copy carries the
            // current style forward with used reset to false.
            if(attributesBuilder.isUsed()){
                // If tags change the style for several words on the same line, each put replaces
                // the previous entry, so the line takes the last style set on it.
                listaAtributosLinea.put( listaLineas.size() , attributesBuilder.build());
                LineAttributesBuilder temp = new LineAttributesBuilder();
                temp.set(attributesBuilder.build());
                attributesBuilder = new LineAttributesBuilder();
                attributesBuilder.set(temp.build());
            }

            // The trailing space is removed by trim when the line is stored.
            recipienteLinea.append(palabraActual + " ");
        }
        // Flushes the words left after the last wrap or line-break tag.
        listalineasAddHelper(recipienteLinea.toString());

    }

    private void listalineasAddHelper (String linea){
        // Empty lines are dropped here. The width is re-measured from the trimmed text using the
        // paint's current size, which may be one set by a FONT tag.
        final String temp = linea.trim();
        if(temp.length() > 0) {
            final float tempAncho = paint.measureText(temp);
            listaLineas.add(temp);
            anchosLineas.add(tempAncho);
        }
    }


    public void setTamanioTexto(float size) {
        paint.setTextSize(size);
        setTexto(texto);
    }

    public String getTexto() {
        return this.texto;
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextColor(int t) {
        // The paint's current alpha is put back after the colour is set, so a colour with its own
        // alpha does not undo setAlpha.
        backAlpha = paint.getAlpha();
        // Line styles keep the colour captured during setTexto, so after layout this reaches only
        // the lines before the first styled line.
        paint.setColor(t);
        paint.setAlpha(backAlpha);
    }

    public int getTextColor() {
        return paint.getColor();
    }

    @Override
    public void setAlpha(int i) {
        // The alpha goes to both the inherited fill paint and the text paint.
        super.setAlpha(i);
        paint.setAlpha(i);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    public void setTypeFace(Typeface tf) {
        paint.setTypeface(tf);
        setTexto(this.texto);
    }

    public void setInterlineado(float interlineado) {
        this.interlineado = interlineado;
    }

    public boolean isFillColorOnDRaw() {
        return isFillColorOnDRaw;
    }

    public void setFillColorOnDRaw(boolean fillColorOnDRaw) {
        isFillColorOnDRaw = fillColorOnDRaw;
    }

    @Override
    public void draw(Canvas canvas) {
        if(isFillColorOnDRaw()){
            super.draw(canvas);
        }
        canvas.save();
        canvas.rotate(getGradosRotacion(), getCenterX(), getCenterY());

        // The first baseline sits altoTextoLinea below the top, and each further line is
        // interlineado lower. With 20, 30 and three lines, alturaFinal ends at 110.
        alturaFinal = altoTextoLinea;
        y = getY() + altoTextoLinea;

        float ancho = getAncho();
        float x = getX();
        float tempAncho;

        // The line styles go on the paint while drawing and come off afterwards, so the next frame
        // and the next layout start from the configured style.
        Paint estiloBase = new Paint(paint);
        // Lines without their own attributes keep the last alignment seen
        ALIGN anteriorAlign = ALIGN.LEFT;
        for (int i = 0; i < listaLineas.size(); i++) {
            String linea = listaLineas.get(i);

            float tempX = x;
            LineAttributes datosLinea = listaAtributosLinea.get(i);
            // Widths come from layout and are not re-measured here, even after the line's font
            // size is applied.
            tempAncho = anchosLineas.get(i);
            if (datosLinea != null) {
                // The alpha is saved and reapplied because the tag colour carries its own alpha;
                // the object's alpha takes precedence.
                int tempAlpha = paint.getAlpha();
                paint.setColor(datosLinea.color);
                paint.setAlpha(tempAlpha);
                paint.setStrikeThruText(datosLinea.strike);
                paint.setUnderlineText(datosLinea.underline);
                paint.setFakeBoldText(datosLinea.bold);
                paint.setTextSize(datosLinea.fontSize);

                if (datosLinea.align == ALIGN.LEFT) {
                    anteriorAlign = ALIGN.LEFT;
                    tempX = x;
                } else if (datosLinea.align == ALIGN.RIGHT) {
                    anteriorAlign = ALIGN.RIGHT;
                    tempX = (ancho - tempAncho + x);
                } else if (datosLinea.align == ALIGN.CENTER) {
                    anteriorAlign = ALIGN.CENTER;
                    tempX = (ancho / 2.0f - tempAncho / 2.0f + x);
                }
            } else {
                // Nothing inside the loop resets the paint, so the previous line's colour, size
                // and decoration carry forward along with its alignment.
                if (anteriorAlign == ALIGN.LEFT) {
                    tempX = x;
                } else if (anteriorAlign == ALIGN.RIGHT) {
                    tempX = (ancho - tempAncho + x);
                } else if (anteriorAlign == ALIGN.CENTER) {
                    tempX = (ancho / 2.0f - tempAncho / 2.0f + x);
                }
            }

            canvas.drawText(linea, tempX, y, paint);
            y += interlineado;
            alturaFinal += interlineado;
        }
        paint.set(estiloBase);

        canvas.restore();
    }

    /**
     * Returns the height computed by the most recent draw.
     */
    public float allTextHeight() {
        return alturaFinal;
    }

    /**
     * Wraps one mutable LineAttributes. build returns that same object rather than a copy, which
     * is why setTexto swaps in a new builder after storing it. used records whether any setter has
     * been called since construction or the last set.
     */
    private class LineAttributesBuilder{

        private boolean used;
        private LineAttributes atributos;

        public LineAttributesBuilder() {
            atributos = new LineAttributes();
            used = false;
        }

        public LineAttributesBuilder setColor(int color){
            atributos.setColor(color);
            used = true;
            return this;
        }
        public LineAttributesBuilder setBold(boolean bold){
            used = true;
            atributos.setBold(bold);
            return this;
        }
        public LineAttributesBuilder setStrike(boolean strike){
            used = true;
            atributos.setStrike(strike);
            return this;
        }
        public LineAttributesBuilder setUnderline(boolean underline){
            used = true;
            atributos.setUnderline(underline);
            return this;
        }
        public LineAttributesBuilder setAlign(ALIGN align){
            used = true;
            atributos.setAlign(align);
            return this;
        }

        public LineAttributesBuilder setFontSize(float fontSize) {
            used = true;
            atributos.setFontSize(fontSize);
            return this;
        }

        public LineAttributes build(){
            return atributos;
        }

        /**
         * Copies every field and clears used, so an inherited style is stored again only after a
         * new tag changes it.
         */
        public void set(LineAttributes datosLinea) {
            atributos.setColor(datosLinea.getColor());
            atributos.setAlign(datosLinea.getAlign());
            atributos.setUnderline(datosLinea.isUnderline());
            atributos.setStrike(datosLinea.isStrike());
            atributos.setBold(datosLinea.isBold());
            atributos.setFontSize(datosLinea.fontSize);
            used = false;
        }

        public boolean isUsed() {
            return used;
        }
    }

    /**
     * Style applied to a line when drawing. Defaults are the configured text colour and size, and
     * left alignment.
     */
    private class LineAttributes{

        private boolean bold;
        private boolean strike;
        private boolean underline;
        private int color;
        private ALIGN align;
        private float fontSize;

        public LineAttributes() {
            bold = false;
            strike = false;
            underline = false;
            color = paint.getColor();
            align = ALIGN.LEFT;
            fontSize = paint.getTextSize();
        }

        public float getFontSize() {
            return fontSize;
        }

        public boolean isBold() {
            return bold;
        }
        public boolean isStrike() {
            return strike;
        }

        public boolean isUnderline() {
            return underline;
        }

        public int getColor() {
            return color;
        }

        public ALIGN getAlign() {
            return align;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public void setStrike(boolean strike) {
            this.strike = strike;
        }

        public void setUnderline(boolean underline) {
            this.underline = underline;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setAlign(ALIGN align) {
            this.align = align;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }
    }
}
