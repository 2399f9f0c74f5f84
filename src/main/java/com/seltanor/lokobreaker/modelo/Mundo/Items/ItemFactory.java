/*
 * Builds a new item of the concrete class that matches the requested kind and passes the view
 * source to its constructor. Each call decodes fresh bitmaps, because every item constructor loads
 * its own.
 */
package com.seltanor.lokobreaker.modelo.Mundo.Items;

import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class ItemFactory {

    public enum ItemFactoryEnum{
        CIRCULO,ESTRELLA,PLUS,MINUS,FIRE,BOMBA,BOMBATOMICA
    }

    public static AbstractItem creaItem(VistaFWK vistaFuente,ItemFactoryEnum tipoItem) {
        AbstractItem item;

        // Every constant has its own case, so the default null is not reached for a valid kind; a
        // null kind makes the switch throw NullPointerException.
        switch (tipoItem) {

            case CIRCULO:
                item = new CirculoItem(vistaFuente);
                break;
            case ESTRELLA:
                item = new StarItem(vistaFuente);
                break;
            case PLUS:
                item = new PlusFivePointItem(vistaFuente);
                break;
            case MINUS:
                item = new MinusFivePointItem(vistaFuente);
                break;
            case FIRE:
                item = new FireItem(vistaFuente);
                break;
            case BOMBA:
                item = new BombaItem(vistaFuente);
                break;
            case BOMBATOMICA:
                item = new BombaAtomicItem(vistaFuente);
                break;
            default:
                item = null;
        }

        return item;
    }

}
