package com.bellavel.utils.web.skins;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Métodos útiles relacionados con la gestión de motores desplegados como
 * skins.
 */
public class SkinUtil {
	
	private final static Object LOCK = new Object();

	/**
	 * Comprueba si el objeto pedido en el destino es más antiguo que el JAR
	 * correspondiente y, en tal caso, lo vuelve a copiar desde el JAR.
	 * 
	 * Es una función bloqueante, pues cuando el JAR ha cambiado
	 * tiene que recargar el fichero.
	 * 
	 * <pre>
	 * parseFile("premier/template.jsp", context)
	 * </pre>
	 * 
	 * @param file el objeto que buscamos, formado por un nombre de motor
	 *        en primer lugar (correspondiente a un JAR), y la page o fichero
	 *        en sí mismo.
	 * @param servletContext el contexto.
	 * @return true si se ha producido una actualización.
	 * @throws IOException error de E/S.
	 */
	public static boolean parseFile(String file, ServletContext servletContext) throws IOException {
		final String base = servletContext.getRealPath("/");
		int index = file.indexOf('/');
		if (index < 0) {
			throw new IOException("Invalid skin file: " + file);
		}
        File destFile = new File(base, "skins/" + file);
        File jarPath = new File(base, "WEB-INF/lib/" + file.substring(0, index) + ".jar");
        if (! isInside(new File(base, "skins"), destFile) || ! isInside(new File(base, "WEB-INF/lib"), jarPath)) {
        	throw new IOException("Invalid skin file: " + file);
        }
        synchronized (LOCK) {
        	if (destFile.lastModified() < jarPath.lastModified()) {
                FileUtils.copyURLToFile(new URL("jar:file:" + jarPath.getAbsolutePath() + "!" + file.substring(index)), destFile); 
                return true;
        	} else {
        		return false;
        	}
        }
    }

	/**
	 * Extrae los contenidos de un fichero Zip a un directorio. Sólo se realiza el copiado
	 * si no existen ya los objetos, o han sido modificados en el ínterin.
	 * 
	 * @param servletContext el contexto web al que asociar los assets.
	 * @param zip el zip con los objetos que debemos extraer.
	 * @param path el punto desde donde se remontará cada entrada correspondiente a
	 *             un objeto.
	 * @param assetsPath el directorio base para almacenar los assets (por ejemplo,
	 *             <tt>{@literal /assets/nombredelzip}</tt>.
	 * @throws IOException error de E/S.
	 */
	public static void extract(ServletContext servletContext, String zip, String path, String assetsPath) throws IOException {
		File skinZip = new File(servletContext.getRealPath(zip));
		try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(skinZip))) {
			File assetsDir = new File(servletContext.getRealPath(path), assetsPath);
			ZipEntry entry;
			while ((entry = zipStream.getNextEntry()) != null) {
				if (! entry.isDirectory()) {
					File file = new File(assetsDir, entry.getName());
					if (! isInside(assetsDir, file)) {
						throw new IOException("Invalid zip entry: " + entry.getName());
					}
					if ((file.lastModified() < skinZip.lastModified())
							&& (entry.getTime() == -1 || file.lastModified() < entry.getTime())) {
						try (OutputStream out = FileUtils.openOutputStream(file)) {
							IOUtils.copy(zipStream, out);
						}
					}
				}
			}
		}
	}

	private static boolean isInside(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
	}

}
