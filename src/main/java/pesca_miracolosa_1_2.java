import processing.core.PApplet;
import processing.core.PImage;

public class pesca_miracolosa_1_2 extends PApplet {
  PImage pesciDS[] = new PImage[5];
  PImage pesciSD[] = new PImage[5];
   PImage pesciV[] = new PImage[5];
  PImage amo;
  PImage sfondo;
  PImage congratulation; 
  float x[] = new float[5];  
  float y[] = new float[5];
  float v[] = new float[5];
  int i;
  
  int c;
  int count;
  boolean fish = false;
  boolean newlevel = true;
 
  public void setup() {
   size(1400, 900);
   smooth();
   

    // carico tutte le immagini che servono per il gioco
    pesciSD[0] = loadImage("pesce arancione 1.png");
    pesciSD[1] = loadImage("pesce giallo 1.png");
    pesciSD[2] = loadImage("pesce rosso grande 1.png");
    pesciSD[3] = loadImage("pesce rosso piccolo 1.png");
    pesciSD[4] = loadImage("pesce verde 1.png"); 
    pesciDS[0] = loadImage("pesce arancio 2.png");
    pesciDS[1] = loadImage("pesce giallo 2.png");
    pesciDS[2] = loadImage("pesce rosso grande 2.png");
    pesciDS[3] = loadImage("pesce rosso piccolo 2.png");
    pesciDS[4] = loadImage("pesce verde 2.png");
    
    pesciV[0] = loadImage("pesce arancio v 1.png");
    pesciV[1] = loadImage("pesce giallo v 1.png");
    pesciV[2] = loadImage("pesce rosso grande v 1.png");
    pesciV[3] = loadImage("pesce rosso piccolo v 1.png");
    pesciV[4] = loadImage("pesce verde v 1.png");
    amo = loadImage("amo.png");
    sfondo = loadImage("sfondo.png");
    congratulation = loadImage ("congratulation.png");
    background(10,200,255);

    for (int i=0; i<5; i++) {
      x[i] = random(-50, -30);
      y[i] = random(height/2-100, height/2+180);
      v[i] = random(1, 3);
    }
    
  }
  public void draw() {
    //disegno il nuovo bg per ogni livello
    if (newlevel) {
      background(207,227,235);
      
      for (int i=0; i<5; i++) {
        imageMode(CENTER);
        image(pesciSD[i], x[i], y[i]);
        //covro le immagini per fare in modo che escano gradualmente dall'acquario
        fill(207,227,235,50);
        rectMode(CENTER);
        rect(width/2,height/2,800,700);
        image(sfondo,width/2,height/2);

        // movimento dei pesci
        x[i] += v[i];
    
        // Past width/2+300 (1000 px) a fish wraps back to 400 px at a new random depth.
        if (x[i]>width/2+300) {
          x[i] = width/2-300;
          y[i] = random(height/2-100, height/2+160);
        }
 
        imageMode(CORNER);
        image(amo, mouseX-18, mouseY-910);
        //scelta della specie da pescare
        if (mousePressed) {
          // Hit test spans 133 px wide and 40 px high, centred on the fish as it is drawn.
          if (mouseX>x[i]-133/2 && mouseX<x[i]+133/2 && mouseY>y[i]-20 && mouseY<y[i]+20) {
            // A caught fish restarts at width/2-400 (300 px), left of the tank.
            x[i] = width/2-400;
            fish = true;
            println("*"+i+"*"); //uso questa funzione per verificare se i numeri vengono scelti correttamente
          
            // c keeps the index of the last fish hit, so the carried fish stays drawn while the
            // mouse is held.
            c = i;
          }
          if(fish){
            imageMode(CENTER);
            image(pesciV[c],mouseX,mouseY);
          }
        }
      }
      println(count); //verifico il punteggio in tempo reale
      //barra di progresso 
      rectMode(CORNER);
      noStroke();
      fill(239,144,32,100);
      rect(width/2-580,height/2+375,55,-count);

      // 41 points per catch means the tenth catch (410) ends the level.
      if (count>400) {
        count=0;
        imageMode(CENTER);
        image(congratulation, width/2, height/2);
      for(int i=0;i<5;i++){
        v [i]= v[i] +3;                         /*per rendere il gioco ogni volta sempre leggermente 
                                                  più difficile aumento la velocità dei pesci ad ogni livello
                                                  */
      }
        // Drawing stops until space sets newlevel again.
        newlevel = false;
      }
    }

    if (keyPressed) {
      if (key ==' ') {
        newlevel = true;
      }
    }
  }

   public void mouseReleased() {
    // Only a release inside this box while carrying a fish scores 41 points.
    if (mouseX>1107 && mouseX<1307 && mouseY>375 && mouseY<840 && fish) {
    count +=41;
    } 
    // Any release drops the fish, so letting go outside the box loses the catch.
    if(fish){
      fish = false;
    }
 
  }

  public static void main(String[] args) {
    PApplet.main(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc", "pesca_miracolosa_1_2" });
  }
}
