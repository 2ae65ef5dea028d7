/*
 * Loads one level file from the bundled resources. A text header gives the column count, row count
 * and type as two-digit fields at fixed offsets, followed by one digit per cell, stored as
 * map[column][row]. Cells holding 7, 8 or 9 also record three start positions in sCol and sRow.
 */
package Game;

import java.io.IOException;
import java.io.InputStream;

public final class Map 
{
	private byte[] array1 = new byte[2];
	private byte[] array2 = new byte[2];
	private byte[] array3 = new byte[2];
	
	private int Level;

	private int Col;
	private int Row;
	
	private int[] sCol = new int[3];
	private int[] sRow = new int[3];
	
	private int Type; 
	
	private int[][] map;
	
	public Map(int Level)
	{
		this.Level = Level;
		start();
	}

	public void start()
	{
		String level = null;
		
		// Pads to two digits, so level 3 opens /Levels/Level_03.map and level 12 opens
		// Level_12.map.
		if (Level < 10)
		{
			level = "0" + Integer.toString(Level);
		} else
		{
			level = Integer.toString(Level);
		}
		
		InputStream inputStream = this.getClass().getResourceAsStream("/Levels/Level_" + level + ".map");

		try
		{
			// Header: columns, rows and type as two-digit fields
			inputStream.skip(6);

			inputStream.read(array1, 0, 2);
			
			inputStream.skip(9);
			
			inputStream.read(array2, 0, 2);
			
			inputStream.skip(9);
			    
			inputStream.read(array3, 0, 2);
			    
			String s1 = new String(array1);
			String s2 = new String(array2);
			String s3 = new String(array3);

			Col = Integer.parseInt(s1);
			Row = Integer.parseInt(s2);
			Type = Integer.parseInt(s3);

			array1 = null;
			array2 = null;
			array3 = null;

			inputStream.skip(5);
			
			map = new int[Col][Row];

			// Reads column by column. Each cell skips one separator byte and then reads one digit,
			// and after the last row of a column two more bytes are skipped.
			for (int q = 0; q < Col; q++)
			{
				for (int z = 0; z < Row; z++)
				{
					inputStream.skip(1);
					int Int = inputStream.read();
					
					// Subtracting 48, the code of '0', turns the digit character into its value.
					// If 7, 8 or 9 appears more than once, the last cell seen is kept.
					map[q][z] = Int - 48;
					
					if ((Int - 48) == 7)
					{
						sCol[0] = q;
						sRow[0] = z;
					}
					
					if ((Int - 48) == 8)
					{
						sCol[1] = q;
						sRow[1] = z;
					}
					
					if ((Int - 48) == 9)
					{
						sCol[2] = q;
						sRow[2] = z;
					}
					
					if (z == (Row - 1))
					{
						inputStream.skip(2);
					}
				}
			}
			inputStream.close();
			
			System.gc();
			
		} catch (IOException ex) { }
		
	}
	
	public int getColumns()
	{
		return Col;
	}
	
	public int getRows()
	{
		return Row;
	}
	
	public int getType()
	{
		return Type;
	}
	
	public int[] getStartCol()
	{
		return sCol;
	}
	
	public int[] getStartRow()
	{
		return sRow;
	}
	
	public int[][] getLevel()
	{
		return map;
	}
}
