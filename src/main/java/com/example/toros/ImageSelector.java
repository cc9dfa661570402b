/*
 * Holds static lookup tables of drawable resource ids, each paired with an array of display names,
 * for categories such as the bottom image, horns, feet, eyes, forehead, lower screen, upper image
 * and mouth. The two arrays of every pair have the same length, so one index selects both a
 * picture and its label. For example, horns[4] and hornsImageName[4] give the cornalon drawable
 * and "Cornalón".
 */
package com.example.toros;

import com.daltatia.R;

public class ImageSelector {

	public static int[] bottom_image = {R.drawable.cardenooscuro,R.drawable.cardenoclaro,R.drawable.zaino,R.drawable.mulato,R.drawable.azabache,R.drawable.castano,R.drawable.colorado,
		R.drawable.barroso,R.drawable.melocoton,R.drawable.jabonero,R.drawable.albahio,R.drawable.ensabanado};
	
	public static String [] bottomImageName ={"Cardeno oscuro","Cardeno claro","Zaino","Mulato","Azabache","Castaño","Colorado","Barroso","Melocotón","Jabonero","Albahio",
		"Ensabanado"};
	
	/**
	 * Index 0 here, and in the feet, eyes, forehead, lower screen, upper and mouth tables, is the
	 * nada drawable with an empty name, so choosing 0 gives that layer no named entry. The bottom
	 * and horn tables have no such empty first entry.
	 */
	public static int [] top_rightimage = {R.drawable.nada,R.drawable.bragado,R.drawable.gargantillo,R.drawable.meano}; 
	
	public static String [] topImageName = {"","Bragado","Gargantillo","Meano"};
	
	
	public static int [] horns = {R.drawable.bien_armado,R.drawable.bizco,R.drawable.brocho,R.drawable.capacho,R.drawable.cornalon,R.drawable.corniabiert,R.drawable.corniapretado,
		   R.drawable.cornicorto,R.drawable.cornigacho,R.drawable.playero,R.drawable.veleto};
	
	public static String [] hornsImageName = {"Bien armado","Bizco","Brocho","Capacho","Cornalón","Corniabierto","Corniapretado","Cornicorto","Cornigacho",
		"Playero","Veleto"};
	
	
	public static int [] feet = {R.drawable.nada,R.drawable.axiblanco,R.drawable.botinero,R.drawable.calcetero,R.drawable.calzon};
	
	public static String [] feetImageName = {"","Axiblanco","Botinero","Calcetero","Calzón"};
	
	public static int [] eyes = {R.drawable.nada,R.drawable.lloron,R.drawable.ojinegro,R.drawable.ojodeperdiz};
	
	public static String [] eyesImageName = {"","Llorón","Ojinegro","Ojo de perdiz"};
	
	
	public static int [] forehead = {R.drawable.nada,R.drawable.careto,R.drawable.caribello,R.drawable.estrellado,R.drawable.facado,R.drawable.lucero};
	
	public static String [] foreheadImageName = {"","Careto","Caribello","Estrellado","Facado","Lucero"};
	
	public static int [] lowerscreen = {R.drawable.nada,R.drawable.cinchado,R.drawable.liston};
	
	public static String [] lowerscreenImageName = {"","Cinchado","Listón"};
	
	
	public static int [] upperimage = {R.drawable.nada,R.drawable.alunarado,R.drawable.anteado,R.drawable.bicolor_cardeno_nevado,R.drawable.bicolor_salinero_crdeno,R.drawable.chorreado,R.drawable.mixto_aparejado,
		     R.drawable.mixto_berrendo_cardeno,R.drawable.mixto_berrendo_colorado,R.drawable.mixto_berrendo_jabonero,R.drawable.mixto_berrendo_negro,R.drawable.mixto_berrendo_negro2,R.drawable.mixto_lombardo,
		     R.drawable.remendado,R.drawable.sardo};
	
	/**
	 * Names are not unique: indices 7 through 11 all read "Berrendo" for five different drawables,
	 * so a name cannot be mapped back to a single index.
	 */
	public static String [] upperimageImageName = {"","Alunarado","Anteado","Nevado","Salinero","Chorreado","Aparejado","Berrendo","Berrendo","Berrendo","Berrendo","Berrendo","Lombardo","Remendado","Sardo"};
	
	public static int [] mouthimage = {R.drawable.nada,R.drawable.bociblanco,R.drawable.bocinegro};
	
	public static String [] mouthimageImageName = {"","Bociblanco","Bocinegro"};
	
}
