/**
 * An amount of money in whole cents. Instances do not change; every operation gives a new Money.
 */
public final class Money {

    private long cents;

    public Money() {
    }

    Money(long cents) {
        this.cents = cents;
    }

    public Money add(Money other) {
        return new Money(cents + other.cents);
    }

    public Money subtract(Money other) {
        return new Money(cents - other.cents);
    }

    public Money multiply(int times) {
        return new Money(cents * times);
    }

    /** Two decimals: "250.00", "-3.25". */
    public String toString() {
        long whole = Math.abs(cents);
        return (cents < 0 ? "-" : "") + whole / 100 + (whole % 100 < 10 ? ".0" : ".") + whole % 100;
    }
}
