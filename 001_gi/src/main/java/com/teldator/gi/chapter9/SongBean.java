/*
 * Holds one song's artist, title, album and price, with getters, setters and a bracketed text
 * form; the song library stores these and the service returns them.
 */
package com.teldator.gi.chapter9;

public class SongBean implements Cloneable {
	private String artist;
	private String title;
	private String album;
	private double price;

	public SongBean() {
	}

	public SongBean(String ar, String t, String al, double p) {
		this.artist = ar;
		this.title = t;
		this.album = al;
		this.price = p;

	}

	@Override
	public SongBean clone() {
		SongBean ab = new SongBean();
		try {
			ab = (SongBean) super.clone();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ab;
	}

	public String getArtist() {
		return artist;
	}

	public String getTitle() {
		return title;
	}

	public String getAlbum() {
		return album;
	}

	public double getPrice() {
		return price;
	}

	public void setArtist(String a) {
		artist = a;
	}

	public void setTitle(String t) {
		title = t;
	}

	public void setAlbum(String a) {
		album = a;
	}

	public void setPrice(double p) {
		price = p;
	}

	@Override
	public String toString() {
		// For the first bean built in main this prints [Fergie,Big Girls Dont Cry,The
		// Dutchess,1.99].
		return "[" + artist + "," + title + "," + album + "," + price
				+ "]";
	}

	public static void main(String[] args) {
		SongBean a1 = new SongBean();
		a1.setArtist("Fergie");
		a1.setTitle("Big Girls Dont Cry");
		a1.setAlbum("The Dutchess");
		a1.setPrice(1.99);

		SongBean a2 = new SongBean();
		a2.setArtist("Nickelback");
		a2.setTitle("Savin Me");
		a2.setAlbum("All The Right Reasons");
		a2.setPrice(1.49);

		System.out.println("SongBean a1=" + a1);
		System.out.println("SongBean a2=" + a2);
	}
}
