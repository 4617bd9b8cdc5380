/*
 * Holds a named rectangle with a free-text note; _create overwrites all six fields at once, taking
 * height before width.
 */
package com.bralevio.bellringer.ikulibs;

public class ikuActor {
		public String name = "";
		public float x = 0;
		public float y = 0;
		public float height = 0;
		public float width = 0;
		public String nota = "";
		
		public void _create(String name, float x, float y, float height, float width, String nota){
			this.name = name;
			this.x = x;
			this.y = y;
			this.height = height;
			this.width = width;
			this.nota = nota;
		}
	}
