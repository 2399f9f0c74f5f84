/*
 * Times the span between start and stop with the wall clock, and appends each positive span in
 * milliseconds as one line of the text file at rutabd. getRawtime sums every non-empty line, so
 * the total grows across sessions and across instances that share the path. removeDB deletes the
 * file and clears the in-memory state.
 */
package prueba.com.harokolibs4.Framework.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

// Elapsed Play Time: cuenta el tiempo transcurrido guardando el progreso
// en milisegundos en un archivo de texto. Cada recuento se guarda en una
// nueva línea.
public class ElapsedPlayDB {
	private String rutabd;

	private boolean running;
	private long start=0;
	private long end=0;


	public ElapsedPlayDB(String path){
		rutabd=path;
		running = false;
	}

	public void start(){
		start=System.currentTimeMillis();
		running=true;
	}

	public void stop(){
		if(!running){return;}
		end=System.currentTimeMillis();
		// Nothing is written if the clock has not moved past start; running then stays true, so a
		// later stop can still record the span.
		if(end>start && start>0){
			guardaLinea(end-start);
			start=0;
			running=false;
		}
	}

	public long getRawtime(){
		if(running){
			throw new IllegalStateException("El contador no está balanceado. debes pararlo primero");
		}
		return carga();
	}
	
	public void removeDB(){
		File fichero = new File(rutabd);
		fichero.delete();
		start=0;
		end=0;
		running=false;
	}
	
	private long carga() {
		long devolver=0;
		try {
			FileReader in = new FileReader(rutabd);
			BufferedReader entrada = new BufferedReader(in);

			String linea = entrada.readLine();
			while(linea!=null){
				if(linea.length()>0){
					// A non-numeric line throws NumberFormatException, which the catch below
					// absorbs, so only the lines read so far are summed; a missing file gives 0.
					devolver += Long.valueOf(linea);
				}
				linea=entrada.readLine();
			}
			entrada.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devolver;
	}

	private void guardaLinea(long tms) {
		try {
			FileWriter fw = new FileWriter(rutabd, true);
			BufferedWriter bw = new BufferedWriter(fw);

			bw.write(String.valueOf(tms));
			bw.newLine();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
