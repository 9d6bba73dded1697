/*
 * Outcome carrying an extra integer tag; LottoHelper reads only reward and probability.
 */
package unnamed;

public class TaggedOutcome extends Outcome {
    private final int tag;

    public TaggedOutcome(int reward, float probability, int tag) {
        super(reward, probability);
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
