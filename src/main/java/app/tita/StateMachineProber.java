/*
 * Charset prober that feeds each input byte to four ProbeModel state machines, each built on a
 * shared static model. The first machine to return 2 ends detection with FOUND_IT and sets its
 * model's charsetName. A machine that returns 1 is moved out of the active range; when none are
 * left the prober reports NOT_ME. reset zeroes every machine's count and restores the full active
 * range before new data.
 */
package app.tita;

import org.mozilla.universalchardet.prober.CharsetProber;
import org.mozilla.universalchardet.prober.CharsetProber.ProbingState;

public class StateMachineProber extends CharsetProber {
  public static final EmptyModel emptyModel = new EmptyModel();
  public static final FirstModel firstModel = new FirstModel();
  public static final SecondModel secondModel = new SecondModel();
  public static final ArrayTable arrayTable = new ArrayTable();
  
  public String charsetName;
  
  public ProbingState state;
  
  public ProbeModel[] models;
  
  public int activeCount;
  
  public StateMachineProber() {
    this.models = new ProbeModel[] { new ProbeModel(emptyModel), new ProbeModel(firstModel), new ProbeModel(secondModel), new ProbeModel(arrayTable) };
    reset();
  }
  
  @Override
  public void reset() {
    this.state = ProbingState.DETECTING;
    for (int i = 0; i < this.models.length; i++)
      (this.models[i]).count = 0; 
    this.activeCount = this.models.length;
    this.charsetName = null;
  }
  
  @Override
  public ProbingState getState() {
    return this.state;
  }
  
  @Override
  public float getConfidence() {
    // The confidence is constant and does not depend on the current state.
    return 0.99F;
  }
  
  @Override
  public String getCharSetName() {
    return this.charsetName;
  }
  
  @Override
  public ProbingState handleData(byte[] buf, int index, int len) {
    int maxPos = index + len;
    // The loop stops once state leaves DETECTING, so calls after NOT_ME or FOUND_IT return at once
    // without reading bytes.
    for (int i = index; i < maxPos && this.state == ProbingState.DETECTING; i++) {
      // Walking downward lets a failed machine be swapped out without skipping one. With
      // activeCount 4 and j=1 failing, activeCount becomes 3, slot 3 (already visited for this
      // byte) moves into slot 1, and the failed machine goes to slot 3.
      for (int j = this.activeCount - 1; j >= 0; j--) {
        int stat = this.models[j].nextState(buf[i]);
        if (stat == 1) {
          // a machine in the error state is moved past the end of the active range
          this.activeCount--;
          if (this.activeCount <= 0) {
            this.state = ProbingState.NOT_ME;
            return this.state;
          } 
          if (j != this.activeCount) {
            ProbeModel temp = this.models[this.activeCount];
            this.models[this.activeCount] = this.models[j];
            this.models[j] = temp;
          } 
        } else if (stat == 2) {
          this.state = ProbingState.FOUND_IT;
          this.charsetName = (this.models[j]).model.charsetName;
          return this.state;
        } 
      } 
    } 
    return this.state;
  }
}
