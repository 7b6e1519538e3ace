/*
 * Keeps three collections of sounds, for music, voice and sound effects. Each is a Hashtable
 * mapping either a caller's String name or a generated Integer id to a loaded element. Add methods
 * load the file at once and store the element; play, loop, stop, remove and status methods look it
 * up by the same key and call through. An absent key yields null, and the call then throws a
 * NullPointerException. An element of the wrong type for a MIDI or clip-control method throws a
 * ClassCastException.
 */
package belrelia.engine.io.sound;

import java.util.Hashtable;

public class GameAudio {

    /**
     * Raw tables hold String and Integer keys side by side; the name "0" and the id 0 are separate
     * entries because a String never equals an Integer.
     */
    private Hashtable VoiceTrack, MusicTrack, SoundEffectTrack;
    /**
     * Each counter starts at -1 and is pre-incremented, so the first generated id is 0. The
     * AudioClip and Clip adders of a track share its counter, and it never goes down, so removed
     * ids are not reused.
     */
    private int countMusic = -1, countVoice = -1, countSoundEffect = -1;
    private static GameAudio instance = null;

    /**
     * Created on first call; later calls return the same object, so all callers share the three
     * tables.
     */
    public static GameAudio getInstance() {
        if (instance == null) {
            instance = new GameAudio();
        }
        return instance;
    }

    /**
     * Tables start empty, and a sound exists only after an add call.
     */
    private GameAudio() {
        VoiceTrack = new Hashtable();
        MusicTrack = new Hashtable();
        SoundEffectTrack = new Hashtable();
    }

    public void addAudioClipMusic(String index, String fileName) {
        AudioClipElement se = new AudioClipElement();
        se.setSoundElement(fileName);
        // put replaces any element already under that name without stopping it.
        MusicTrack.put(index, se);
    }
    
    public void addMidi(String index, String fileName) {
        // Stored in MusicTrack alongside sampled music, so the music and MIDI methods share the
        // same names.
        MidiElement se = new MidiElement(fileName);
        MusicTrack.put(index, se);
    }
  
    /**
     * Example: after two numbered music adds, a third call stores under Integer 2 and returns 2,
     * whatever mix of AudioClip and Clip adders came before.
     */
    public int addAudioClipMusic(String fileName) {
        AudioClipElement se = new AudioClipElement();
        se.setSoundElement(fileName);
        MusicTrack.put(new Integer(++countMusic), se);
        return countMusic;
    }

    public void addAudioClipVoice(String index, String fileName) {
        AudioClipElement se = new AudioClipElement();
        se.setSoundElement(fileName);
        VoiceTrack.put(index, se);
    }

    public int addAudioClipVoice(String fileName) {
        AudioClipElement se = new AudioClipElement();
        se.setSoundElement(fileName);
        VoiceTrack.put(new Integer(++countVoice), se);
        return countVoice;
    }

    public void addAudioClipSoundEffect(String index, String fileName) {
        AudioClipElement se = new AudioClipElement();
        se.setSoundElement(fileName);
        SoundEffectTrack.put(index, se);
    }

    public int addAudioClipSoundEffect(String fileName) {
        AudioClipElement se = new AudioClipElement();
        se.setSoundElement(fileName);
        SoundEffectTrack.put(new Integer(++countSoundEffect), se);
        return countSoundEffect;
    }
    
    public void addClipMusic(String index, String fileName) {
        ClipElement se = new ClipElement();
        se.setSoundElement(fileName);
        MusicTrack.put(index, se);
    }

    public int addClipMusic(String fileName) {
        ClipElement se = new ClipElement();
        se.setSoundElement(fileName);
        MusicTrack.put(new Integer(++countMusic), se);
        return countMusic;
    }

    public void addClipVoice(String index, String fileName) {
        ClipElement se = new ClipElement();
        se.setSoundElement(fileName);
        VoiceTrack.put(index, se);
    }

    public int addClipVoice(String fileName) {
        ClipElement se = new ClipElement();
        se.setSoundElement(fileName);
        VoiceTrack.put(new Integer(++countVoice), se);
        return countVoice;
    }

    public void addClipSoundEffect(String index, String fileName) {
        ClipElement se = new ClipElement();
        se.setSoundElement(fileName);
        SoundEffectTrack.put(index, se);
    }

    public int addClipSoundEffect(String fileName) {
        ClipElement se = new ClipElement();
        se.setSoundElement(fileName);
        SoundEffectTrack.put(new Integer(++countSoundEffect), se);
        return countSoundEffect;
    }

    public void playMusic(String index) {
        SoundElement se = (SoundElement) MusicTrack.get(index);
        se.playSound();
    }

    public void playMusic(int index) {
        // The int overloads box the id so the lookup matches keys stored by the numbered adders; a
        // String "3" would not find id 3.
        SoundElement se = (SoundElement) MusicTrack.get(new Integer(index));
        se.playSound();
    }
    
    /**
     * MIDI entries are looked up by name only, since addMidi takes a String key.
     */
    public void playMidi(String index) {
        MidiElement se = (MidiElement) MusicTrack.get(index);
        se.play();
    }
    
    public void loopPlayMidi(String index) {
        MidiElement se = (MidiElement) MusicTrack.get(index);
        se.loop();
    }

    public void playVoice(String index) {
        SoundElement se = (SoundElement) VoiceTrack.get(index);
        se.playSound();
    }

    public void playVoice(int index) {
        SoundElement se = (SoundElement) VoiceTrack.get(new Integer(index));
        se.playSound();
    }

    public void playSoundEffect(String index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(index);
        se.playSound();
    }

    public void playSoundEffect(int index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(new Integer(index));
        se.playSound();
    }

    public void loopPlayMusic(String index) {
        SoundElement se = (SoundElement) MusicTrack.get(index);
        // A ClipElement repeats the whole clip until stopped, while an AudioClipElement uses
        // AudioClip.loop.
        se.loopPlay();
    }

    public void loopPlayMusic(int index) {
        SoundElement se = (SoundElement) MusicTrack.get(new Integer(index));
        se.loopPlay();
    }

    public void loopPlayVoice(String index) {
        SoundElement se = (SoundElement) VoiceTrack.get(index);
        se.loopPlay();
    }

    public void loopPlayVoice(int index) {
        SoundElement se = (SoundElement) VoiceTrack.get(new Integer(index));
        se.loopPlay();
    }

    public void loopPlaySoundEffect(String index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(index);
        se.loopPlay();
    }

    public void loopPlaySoundEffect(int index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(new Integer(index));
        se.loopPlay();
    }
    
    public void stopMidi(String index) {
        MidiElement se = (MidiElement) MusicTrack.get(index);
        se.stop();
    }

    public void stopMusic(String index) {
        SoundElement se = (SoundElement) MusicTrack.get(index);
        se.stopSound();
    }

    public void stopMusic(int index) {
        SoundElement se = (SoundElement) MusicTrack.get(new Integer(index));
        se.stopSound();
    }

    public void stopVoice(String index) {
        SoundElement se = (SoundElement) VoiceTrack.get(index);
        se.stopSound();
    }

    public void stopVoice(int index) {
        SoundElement se = (SoundElement) VoiceTrack.get(new Integer(index));
        se.stopSound();
    }

    public void stopSoundEffect(String index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(index);
        se.stopSound();
    }

    public void stopSoundEffect(int index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(new Integer(index));
        se.stopSound();
    }

    /**
     * Removing an absent key does nothing, and the element is not stopped first.
     */
    public void removeMusic(String index) {
        MusicTrack.remove(index);
    }

    public void removeMusic(int index) {
        MusicTrack.remove(new Integer(index));
    }

    public void removeVoice(String index) {
        VoiceTrack.remove(index);
    }

    public void removeVoice(int index) {
        VoiceTrack.remove(new Integer(index));
    }

    public void removeSoundEffect(String index) {
        SoundEffectTrack.remove(index);
    }

    public void removeSoundEffect(int index) {
        SoundEffectTrack.remove(new Integer(index));
    }

    /**
     * Drops every entry without calling stopSound, and leaves countMusic as is, so new generated
     * ids continue from the last one.
     */
    public void clearMusicTrack() {
        MusicTrack.clear();
    }

    public void clearVoiceTrack() {
        VoiceTrack.clear();
    }

    public void clearSoundEffectTrack() {
        SoundEffectTrack.clear();
    }

    /**
     * Returns the element's on flag, which the shown elements set in playSound and loopPlay and
     * clear in stopSound; nothing here clears it when a single play reaches its end.
     */
    public boolean getIfMusicOn(String index) {
        SoundElement se = (SoundElement) MusicTrack.get(index);
        return se.getIfOn();
    }

    public boolean getIfVoiceOn(String index) {
        SoundElement se = (SoundElement) VoiceTrack.get(index);
        return se.getIfOn();
    }

    public boolean getIfSoundEffectOn(String index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(index);
        return se.getIfOn();
    }

    public boolean getIfMusicOn(int index) {
        SoundElement se = (SoundElement) MusicTrack.get(new Integer(index));
        return se.getIfOn();
    }

    public boolean getIfVoiceOn(int index) {
        SoundElement se = (SoundElement) VoiceTrack.get(new Integer(index));
        return se.getIfOn();
    }

    public boolean getIfSoundEffectOn(int index) {
        SoundElement se = (SoundElement) SoundEffectTrack.get(new Integer(index));
        return se.getIfOn();
    }

    
    /**
     * The clip setters take only String keys and cast to ClipElement. Entries added with a
     * generated id can't be reached here, and AudioClipElement or MIDI entries throw a
     * ClassCastException.
     */
    public void setVoiceTrackBalance(String index, float balance)
    {    
        ClipElement clip = (ClipElement) VoiceTrack.get(index);
        clip.setPan(balance);
    }
   
    public void setMusicTrackBalance(String index, float balance)
    {    
        ClipElement clip = (ClipElement) MusicTrack.get(index);
        clip.setPan(balance);
    }
    
    public void setSoundEffectTrackBalance(String index, float balance)
    {    
        ClipElement clip = (ClipElement) SoundEffectTrack.get(index);
        clip.setPan(balance);
    }
    
    public void setVoiceTrackMaster_Gain(String index, float master_gain)
    {    
        ClipElement clip = (ClipElement) VoiceTrack.get(index);
        // The factor is linear, and ClipElement converts it to decibels, so 0.5 lowers the level
        // by about 6 dB.
        clip.setMaster_Gain(master_gain);
    }
   
    public void setMusicTrackMaster_Gain(String index, float master_gain)
    {    
        ClipElement clip = (ClipElement) MusicTrack.get(index);
        clip.setMaster_Gain(master_gain);
    }
    
    public void setSoundEffectTrackMaster_Gain(String index, float master_gain)
    {    
        ClipElement clip = (ClipElement) SoundEffectTrack.get(index);
        clip.setMaster_Gain(master_gain);
    }
   
    public void setVoiceTrackPan(String index, float pan)
    {    
        ClipElement clip = (ClipElement) VoiceTrack.get(index);
        clip.setPan(pan);
    }
    
    public void setMusicTrackPan(String index, float pan)
    {    
        ClipElement clip = (ClipElement) MusicTrack.get(index);
        clip.setPan(pan);
    }
    
    public void setSoundEffectTrackPan(String index, float pan)
    {    
        ClipElement clip = (ClipElement) SoundEffectTrack.get(index);
        clip.setPan(pan);
    }
   
    /**
     * Goes to ClipElement's own setVolume override, which sets the line's VOLUME control rather
     * than the stored volume field.
     */
    public void setVoiceTrackVolume(String index, float volume)
    {    
        ClipElement clip = (ClipElement) VoiceTrack.get(index);
        clip.setVolume(volume);
    }
    
    public void setMusicTrackVolume(String index, float volume)
    {    
        ClipElement clip = (ClipElement) MusicTrack.get(index);
        clip.setVolume(volume);
    }
    
    public void setSoundEffectTrackVolume(String index, float volume)
    {    
        ClipElement clip = (ClipElement) SoundEffectTrack.get(index);
        clip.setVolume(volume);
    }
    
    /**
     * Casts to MidiElement, so a sampled-music entry under the same name throws a
     * ClassCastException.
     */
    public void setMidiVolume(String index, float volume)
    {    
        MidiElement midi = (MidiElement) MusicTrack.get(index);
        midi.setVolume(volume);
    }
   
    public void setMidiPan(String index, int pan)
    {    
        MidiElement midi = (MidiElement) MusicTrack.get(index);
        midi.setPan(pan);
    }

    public void setMidiBalance(String index, float balance)
    {    
        MidiElement midi = (MidiElement) MusicTrack.get(index);
        midi.setBalance(balance);
    }
}
