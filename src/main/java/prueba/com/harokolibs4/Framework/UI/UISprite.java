/*
 * Animates a sprite sheet: the bitmap is split into a grid of equal frames, and only the current
 * frame is drawn, stretched into the object's rectangle and rotated about its center.
 * setFilasYColumnasSprite must be called once the bitmap is set, since it computes the frame size
 * from the bitmap's dimensions. update moves on one frame whenever the counter's accumulated value
 * reaches the threshold. Each time the sheet wraps it counts a pass and tells every observer.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import prueba.com.harokolibs4.Framework.ElapsedCounter;

/**
 * La clase UISprite es un bitmap el cual tiene la particularid de ser un sprite que tiene distintos cuadros, capaz de ser configurado con filas y columnas la clase calcula por que FRAME tiene que pasar el sprite. interno
 *
 */
public class UISprite extends UIBitmap
{


    /**
     * Source rectangle of the current frame within the bitmap.
     */
    private Rect marcoVisualizacion;
    private ElapsedCounter elapsedCounter;
    private int numeroDeMarcorenderColumna=0;
    private int numeroDeMarcorenderFila=0;


    private int filasSprite;
    private int columnasSprite;

    private int anchoFrame;
    private int altoFrame;

    private double elapsedParaCambio;

    /**
     * Number of full cycles through the sheet; observers receive the new count.
     */
    private long pass =0;

    public interface UISpriteObserver{
        void onUiSpritePass(long pass);
    }

    private List<UISpriteObserver> lUiSpriteObserver;

    public UISprite(VistaFWK vistaFWK, Resources resources, int Id) {
        super(vistaFWK,resources,Id);
        lUiSpriteObserver =new ArrayList<UISpriteObserver>();
        marcoVisualizacion=new Rect();
        elapsedCounter =new ElapsedCounter();

    }
    public UISprite(VistaFWK vistaFWK) {
        this(vistaFWK,null,0);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void resetPassCount(){
        pass =0;
    }
    public void addUiSpriteObserver(UISpriteObserver uiSpriteObserver) {
        // Observers equal to one already added are ignored, so each is notified once per pass.
        if (!lUiSpriteObserver.contains(uiSpriteObserver))
            lUiSpriteObserver.add(uiSpriteObserver);
    }

    public void removeObserver(UISpriteObserver uiSpriteObserver) {
        lUiSpriteObserver.remove(uiSpriteObserver);
    }

    public void setFilasYColumnasSprite(int filas,int columnas)
    {
        filasSprite =filas;
        columnasSprite =columnas;
        // Integer division: a 256 by 128 sheet with 2 rows and 4 columns gives 64 by 64 frames,
        // and column 1, row 1 maps to the rectangle 64,64 to 128,128; zero rows or columns throws
        // ArithmeticException.
        anchoFrame=bitmap.getWidth()/columnasSprite;
        altoFrame=bitmap.getHeight()/filasSprite;
        this.marcoVisualizacion.left =numeroDeMarcorenderColumna*anchoFrame;
        this.marcoVisualizacion.right =marcoVisualizacion.left +anchoFrame;
        this.marcoVisualizacion.top =numeroDeMarcorenderFila*altoFrame;
        this.marcoVisualizacion.bottom =marcoVisualizacion.top +altoFrame;
    }

    public void setElapsedParaCambio(double miliselapsedParaCambio)
    {
        this.elapsedParaCambio=miliselapsedParaCambio;
    }

    /**
     * Clears the pass count and the timer but leaves the current frame indices as they are.
     */
    public void reset() {
        pass =0;
        elapsedCounter.reset();
    }

    @Override
    public void update(double elapsed)
    {
        super.update(elapsed);
        elapsedCounter.resume((float)elapsed);
        // Only one frame is advanced per update, however far the accumulated value exceeds the
        // threshold.
        if (elapsedCounter.acumulado((float)elapsed)>=elapsedParaCambio) {
            // Frames run left to right along a row, then on to the next row; in a 2 by 3 sheet the
            // frame after column 2 of row 1 is column 0 of row 0, and that wrap raises pass.
            if (++this.numeroDeMarcorenderColumna ==this.columnasSprite) {
                this.numeroDeMarcorenderColumna =0;
                if (++this.numeroDeMarcorenderFila ==this.filasSprite) {
                    this.numeroDeMarcorenderFila =0;
                    pass++;
                    // Observers are called while the list is being iterated, so they must not add
                    // or remove observers inside the callback.
                    for (UISpriteObserver uiSpriteObserver:lUiSpriteObserver) {
                        uiSpriteObserver.onUiSpritePass(pass);
                    }
                }
            }
            this.marcoVisualizacion.left =numeroDeMarcorenderColumna*anchoFrame;
            this.marcoVisualizacion.right =marcoVisualizacion.left +anchoFrame;
            this.marcoVisualizacion.top =numeroDeMarcorenderFila*altoFrame;
            this.marcoVisualizacion.bottom =marcoVisualizacion.top +altoFrame;
            elapsedCounter.reset();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();
        canvas.rotate(this.getGradosRotacion(),getCenterX(),getCenterY());
        // Draws only the current frame, scaled from the source rectangle into the object's
        // rectangle; super.draw is not called.
        canvas.drawBitmap(bitmap, marcoVisualizacion, getRect(), this.paint);
        canvas.restore();
    }
}
