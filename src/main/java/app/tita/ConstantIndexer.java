package app.tita;

/**
 * Walks a transition table one input byte at a time, starting over whenever
 * the current value is 0.
 */
public class ConstantIndexer {
	public BaseTable pool;
	public int cursor;
	public int valueCount;
	public int lastValue;
	
	public ConstantIndexer(BaseTable t){
		pool = t;
		valueCount = 0;
	}
	public int lookup(byte b){
		
		int clz = pool.charClass.classify(b&0xff);
		// Matches the existing sentinel: a 0 value means a new walk starts here.
		if( valueCount == 0 ){ // sentinel
			cursor = 0;
			lastValue = pool.classes[clz];
		}
		// Rows are width entries long, so the next value is read from the row of the current value
		// at the byte's class.
		valueCount = pool.indexes.get(valueCount*pool.width+clz);
		cursor += 1;
		return valueCount;
	}
}
