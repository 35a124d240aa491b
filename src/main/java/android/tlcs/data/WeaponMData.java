package android.tlcs.data;

/**
 * Plain holder for one magic weapon row of xml/weapon_m.xml, filled by XMLRead.weapon_mXML. The
 * columns are those of WeaponPData, with magic attack in place of physical attack.
 */
public class WeaponMData extends WeaponPData {
}
