/*
 * Holds a map cell position (mapIdx, mapIdy) and a one-byte type.
 */
package android.tlcs.animat;

public class DData{
    public int mapIdx;
    public int mapIdy;
    public byte type;
    
    public DData(int mapIdx, int mapIdy, byte type){
        this.mapIdx = mapIdx;
        this.mapIdy = mapIdy;
        this.type = type;
    }
};
